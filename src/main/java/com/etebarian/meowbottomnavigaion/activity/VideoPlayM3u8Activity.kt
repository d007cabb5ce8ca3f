/*
 * Plays an HLS (m3u8) stream whose location arrives in the "FilePath" intent extra, using an
 * ExoPlayer built with short buffer durations. onCreate does the setup in order: it reads the
 * path, links the connectivity listener, requests audio focus, builds the load control, HTTP data
 * source factory, HLS media source and player, then attaches the player to the PlayerView and
 * wires a fullscreen toggle. Lifecycle callbacks drive playback through startStopPlayer: onResume
 * plays and registers the connectivity receiver, onPause pauses, and onDestroy releases the player
 * and unregisters the receiver. Connectivity changes show or dismiss an internet alert through
 * Utils while the activity is not finishing.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.exoplayer2.C.VIDEO_SCALING_MODE_DEFAULT
import com.google.android.exoplayer2.C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource

import kotlin.math.roundToInt

class VideoPlayM3u8Activity : AppCompatActivity(),ConnectivityReceiver.ConnectivityReceiverListener,AudioManager.OnAudioFocusChangeListener {

    /**
     * Stream path or URL from the "FilePath" extra; it stays null when the extra is absent.
     */
    private var filePath: String? = null

    /**
     * Created in onCreate and set back to null after release in onDestroy, so later uses go
     * through null checks or safe calls.
     */
    private var player: SimpleExoPlayer? = null

    private var mainHandler: Handler? = null
    /**
     * lateinit: assigned in onCreate before the player registers it, and reading it earlier
     * throws.
     */
    private lateinit var componentListener: ComponentListener
    var playerView: PlayerView? = null
    /**
     * lateinit as well; buildMediaSource reads it, so it must be assigned before any media source
     * is built.
     */
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Records which layout the fullscreen button applied last; false means portrait with the
     * system bars visible.
     */
    var fullscreen = false
    var fullscreenButton: ImageView? = null
    private var ivBack: ImageView? = null
    /**
     * Millisecond limits for DefaultLoadControl: the player keeps between 1000 and 2000 ms
     * buffered, starts once 500 ms are loaded and resumes after a rebuffer once 1000 ms are
     * loaded.
     */
    val MIN_BUFFER_DURATION: Int=1000
    val MAX_BUFFER_DURATION: Int=2000
    val MIN_PLAYBACK_START_BUFFER: Int=500
    val MIN_PLAYBACK_RESUME_BUFFER: Int=1000
    /**
     * Created in onCreate, registered in onResume and unregistered in onDestroy.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_play)
        try {
            // The !! throws if intent is null, and control then jumps to the catch at the end of
            // onCreate, which skips all later setup.
            if(intent?.hasExtra("FilePath")!!)
            {
                filePath = intent?.getStringExtra("FilePath")
            }
             mNetworkReceiver = ConnectivityReceiver()
            // ConnectivityReceiver holds its listener in a shared slot, so its callbacks reach
            // onNetworkConnectionChanged on this instance.
            ConnectivityReceiver.connectivityReceiverListener = this

            if(filePath==null)
            {
                finish()
            }
            ivBack = findViewById<View>(com.Programmingbiters.CasablancaDreams.R.id.iv_Back) as ImageView
            ivBack?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    onBackPressed();
                }

            })
            // Focus is requested before the player exists; on API 26 and above this activity is
            // the focus listener.
            requestForAudioFocus()
            Log.e("tagVideoPlayer","filePath is $filePath")
            val mediaUri = Uri.parse(filePath)
            playerView= findViewById(com.Programmingbiters.CasablancaDreams.R.id.videoView)

            // The allocator trims memory on reset and uses 16-byte allocations. A target of -1
            // lets the library derive the byte target from the selected tracks, and prioritising
            // time makes the millisecond limits above win over that byte target.
            val loadControl: LoadControl = DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, 16))
                .setBufferDurationsMs(
                    MIN_BUFFER_DURATION,
                    MAX_BUFFER_DURATION,
                    MIN_PLAYBACK_START_BUFFER,
                    MIN_PLAYBACK_RESUME_BUFFER
                )
                .setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(true)
                .createDefaultLoadControl()
            // Playlist and segment requests for the HLS source all go through this HTTP factory.
            mediaDataSourceFactory  = buildDataSourceFactory(DefaultBandwidthMeter())
            mainHandler = Handler()
            componentListener = ComponentListener()

            // Create a default TrackSelector
            trackSelector = DefaultTrackSelector()
            // The cast turns the nullable field into the non-null TrackSelector the builder
            // requires.
            player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector as TrackSelector).setLoadControl(loadControl).build()
            player?.addListener(componentListener)

            val mediaSource = buildMediaSource(mediaUri)
            // This prepare call resets the playback position; the later call keeps the position.
            player?.prepare(mediaSource, true, false)

            playerView!!.setPlayer(player)

            // FILL stretches the video to the view's bounds, ignoring aspect ratio; the toggle
            // returns to this mode when leaving fullscreen.
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            player?.setVideoScalingMode(VIDEO_SCALING_MODE_DEFAULT)

            // A transparent shutter lets the layout behind show until the first frame is rendered.
            playerView?.setShutterBackgroundColor(Color.TRANSPARENT)

            playerView?.setPlayer(player)

            playerView?.requestFocus()

            // With playWhenReady set just after, playback starts as soon as the 500 ms start
            // buffer is filled.
            player!!.prepare(mediaSource, false, false)
            player?.setPlayWhenReady(true)

           // The icon is part of the PlayerView's controller layout, so it is looked up through
           // playerView; if it is absent, the safe call installs no toggle.
           fullscreenButton = playerView?.findViewById<ImageView>(R.id.exo_fullscreen_icon)
            fullscreenButton?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Leaving fullscreen restores the open icon, clears the system UI flags, shows
                    // the action bar and locks portrait.
                    if (fullscreen) {
                        fullscreenButton?.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@VideoPlayM3u8Activity,
                                R.drawable.ic_fullscreen_open
                            )
                        )
                        this@VideoPlayM3u8Activity.getWindow()
                            .getDecorView().setSystemUiVisibility(0)
                        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
                        player?.setVideoScalingMode(VIDEO_SCALING_MODE_DEFAULT)
                        if (getSupportActionBar() != null) {
                            getSupportActionBar()?.show();
                        }
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        // The cast requires the PlayerView's parent to be a RelativeLayout; any
                        // other parent raises ClassCastException.
                        val params = playerView?.layoutParams as RelativeLayout.LayoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT
                        playerView?.layoutParams = params
                        fullscreen = false
                    } else {
                        fullscreenButton?.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@VideoPlayM3u8Activity,
                                R.drawable.ic_fullscreen_close
                            )
                        )
                        // IMMERSIVE_STICKY with FULLSCREEN and HIDE_NAVIGATION hides both bars; a
                        // swipe shows them briefly, then they hide again.
                        this@VideoPlayM3u8Activity.getWindow().getDecorView()
                            .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            )
                        // FIXED_HEIGHT keeps the view height and derives the width from the video
                        // aspect ratio, paired with cropping scale mode.
                        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
                        player?.setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                        if (getSupportActionBar() != null) {
                            getSupportActionBar()?.hide();
                        }
                        // Locks landscape regardless of how the device is held until the toggle
                        // switches back.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        val params = playerView?.layoutParams as RelativeLayout.LayoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT
                        playerView?.layoutParams = params
                        fullscreen = true
                    }
                }

            })

        }catch (e:Exception)
        {

        }

    }

    /**
     * HlsMediaSource reads the playlist at uri and fetches its segments through
     * mediaDataSourceFactory.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        return HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri)
    }

    private fun buildHttpDataSourceFactory(useBandwidthMeter: Boolean): HttpDataSource.Factory {
        return buildDataSourceFactory(DefaultBandwidthMeter())
    }

    /**
     * The factory uses the given user-agent string with the library's default connect and read
     * timeouts and no cross-protocol redirects.
     */
    fun buildDataSourceFactory( bandwidthMeter: DefaultBandwidthMeter): HttpDataSource.Factory {
        val factory = DefaultHttpDataSourceFactory(
            "")
        return factory
    }

    /**
     * Registered on the player in onCreate; each method body is empty, so player events cause no
     * change in this activity.
     */
    private inner class ComponentListener: Player.EventListener
    {

        fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {
            // Do nothing.
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            //Do nothing
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            // Do nothing.
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        }

        override fun onPlayerError(error: ExoPlaybackException) {

        }

        fun onPositionDiscontinuity() {

        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

    }
    /**
     * Builds media audio attributes and requests AUDIOFOCUS_GAIN. API 26 and above use an
     * AudioFocusRequest with this activity as listener, while older versions use the legacy call
     * with an anonymous listener that only logs.
     */
    private fun requestForAudioFocus() {
        try {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            normalizedLevel(
                audioManager,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                AudioManager.STREAM_MUSIC
            )

            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(playbackAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .build()
                audioManager.requestAudioFocus(focusRequest)
            } else {
                audioManager.requestAudioFocus(
                    object : AudioManager.OnAudioFocusChangeListener {
                        override fun onAudioFocusChange(focusChange: Int) {
                            Log.e("tagMediaPlayer", "onAudioFocusChange less than oreo called focusChange")
                        }

                    }, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        } catch (e: Exception) {
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    /**
     * Pausing only clears playWhenReady, so the player keeps its position and buffer; onResume
     * sets it back.
     */
    override fun onPause() {
        super.onPause()
        startStopPlayer(false)
    }

    /**
     * true plays, false pauses; nothing happens when player is null, as after onDestroy or when
     * onCreate stopped before building the player.
     */
    private fun startStopPlayer(status: Boolean) {
        try {
            if (player != null) {
                player?.setPlayWhenReady(status)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        startStopPlayer(true)
        try {
            // On resume with a connection present, any internet dialog left from an earlier
            // disconnection is dismissed.
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            // Runtime registration is needed because, on Android 7.0 and above,
            // CONNECTIVITY_ACTION is delivered only to receivers registered in code, not to
            // manifest-declared ones.
            registerNetworkBroadcastForNougat()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            startStopPlayer(false)
            // Release frees the player's codecs and buffers; nulling the field makes
            // startStopPlayer and later calls skip it.
            if (player != null) {
                player?.release()
                player = null
            }
            unRegisterNetworkBroadcast()
        } catch (e: java.lang.Exception) {
        }
    }

    private fun registerNetworkBroadcastForNougat() {

        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) registerReceiver(mNetworkReceiver, intentFilter)
        } catch (e: java.lang.Exception) {
        }

    }

    private fun unRegisterNetworkBroadcast() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch absorbs it.
            if (mNetworkReceiver != null) unregisterReceiver(mNetworkReceiver)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {

        try {
            // The check keeps a dialog from being shown on an activity that is closing.
            if (!isFinishing) {
                if (!isConnected) {
                    Utils.getInstance()
                        .showInternetAlertDialog(this)
                } else Utils.getInstance().dismissInternetDialog()
            }
        } catch (e: java.lang.Exception) {
        }

    }

    // Stream volume as a percentage of its maximum; falls back to the given level when the maximum is 0
    private fun normalizedLevel(audioManager: AudioManager, level: Int, streamType: Int):Int {
        try {
            // Example: a maximum of 15 and volume 9 give 9 / 15 * 100 = 60; volume 7 gives 46.67,
            // rounded to 47. The level argument is returned only when the maximum is 0.
            val maxLevel = audioManager.getStreamMaxVolume(streamType).toFloat()
            val volume = audioManager.getStreamVolume(streamType)
            var normLevel =0
            if(maxLevel!=0.0f)
            {
                 normLevel = (volume/maxLevel*100).roundToInt()
            }
            else
            {
                normLevel=level
            }
            return normLevel

        } catch (e: Exception) {
        }
        // Reached only when the AudioManager calls throw.
        return 0
    }

    /**
     * Focus changes on API 26 and above arrive here, and the empty body means losing focus does
     * not pause playback.
     */
    override fun onAudioFocusChange(focusChange: Int) {
    }
}
