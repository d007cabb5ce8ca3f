/*
 * Plays one video, whose location arrives as the "FilePath" intent extra, through an ExoPlayer
 * instance bound to a PlayerView, and switches a landscape fullscreen mode from a button inside
 * the player's controls. onCreate builds the pipeline in a fixed order: load control with short
 * buffers, then player, data source factory and progressive media source, then prepare and
 * auto-start. The lifecycle callbacks share the nullable player field: onPause and onResume flip
 * playWhenReady, and onDestroy releases the player and clears the reference. A connectivity
 * receiver is registered on each resume and unregistered on destroy, and its callback shows or
 * dismisses an internet dialog through Utils.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.app.Service
import android.content.BroadcastReceiver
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
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class VideoPlayActivity : AppCompatActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Created in onCreate, registered in onResume and unregistered in onDestroy; the null checks
     * there cover the case where onCreate threw before this was assigned.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_play)
        try {
            // A null intent throws here, and the catch at the end of onCreate discards it, so no
            // player is built.
            if (intent?.hasExtra("FilePath") ?: throw NullPointerException()) {
                filePath = intent?.getStringExtra("FilePath")
            }
            mNetworkReceiver = ConnectivityReceiver()
            // Stores this activity in the receiver's companion field so connectivity changes reach
            // onNetworkConnectionChanged.
            ConnectivityReceiver.connectivityReceiverListener = this
            if (filePath == null)
                // finish only schedules closing; the statements below still run in this call.
                finish()
            ivBack = findViewById<View>(com.Programmingbiters.CasablancaDreams.R.id.iv_Back) as ImageView
            ivBack?.setOnClickListener { onBackPressed() }

            requestForAudioFocus()
            Log.e("tagVideoPlayer", "filePath is $filePath")
            val uri = Uri.parse(filePath)
            playerView = findViewById<View>(com.Programmingbiters.CasablancaDreams.R.id.videoView) as PlayerView?
            val builder: DefaultLoadControl.Builder = DefaultLoadControl.Builder()
            // Trims its memory on reset and hands out 16-byte segments to the load control.
            val allocator: DefaultAllocator = DefaultAllocator(true, 16)
            builder.setAllocator(allocator)
            // Values in milliseconds: playback starts with 500 ms buffered, resumes after a stall
            // with 1000 ms, and loading keeps between 1000 and 2000 ms ahead.
            builder.setBufferDurationsMs(
                MIN_BUFFER_DURATION, MAX_BUFFER_DURATION,
                MIN_PLAYBACK_START_BUFFER, MIN_PLAYBACK_RESUME_BUFFER
            )
            // -1 leaves the byte target unset, and the next line lets the time thresholds above
            // win over any size limit.
            builder.setTargetBufferBytes(-1)
            builder.setPrioritizeTimeOverSizeThresholds(true)
            val loadControl: DefaultLoadControl = builder.createDefaultLoadControl()
            player = SimpleExoPlayer.Builder(this)
                .setTrackSelector(DefaultTrackSelector())
                .setLoadControl(loadControl)
                .build()
            mediaDataSourceFactory = DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this, "mediaPlayerSample")
            )
            // ProgressiveMediaSource reads a single container file from the URI through the
            // factory above.
            val mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory!!).createMediaSource(uri!!)
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            playerView?.setShutterBackgroundColor(Color.TRANSPARENT)
            playerView?.player = player
            playerView?.requestFocus()
            // The two false flags keep the current position and state rather than resetting them.
            player!!.prepare(mediaSource, false, false)
            player?.playWhenReady = true
            fullscreenButton = playerView?.findViewById(R.id.exo_fullscreen_icon)
            // The fullscreen flag records which mode is showing, so each tap reverses the previous
            // one.
            fullscreenButton?.setOnClickListener {
                if (fullscreen) {
                    fullscreenButton?.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_fullscreen_open
                        )
                    )
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                    playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                    player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                    if (supportActionBar != null) {
                        supportActionBar?.show()
                    }
                    // Exiting fullscreen restores portrait, the action bar and the fill resize
                    // mode set at creation.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // The cast requires the player view's parent to be a RelativeLayout; null
                    // layout params throw here.
                    val params: RelativeLayout.LayoutParams = playerView?.layoutParams
                            as RelativeLayout.LayoutParams? ?: throw NullPointerException()
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    playerView?.layoutParams = params
                    fullscreen = false
                } else {
                    fullscreenButton?.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_fullscreen_close
                        )
                    )
                    // Sticky immersive mode hides the status and navigation bars, and they return
                    // only briefly after a swipe.
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    // Fixed height with cropping scales the video to the view's height and crops
                    // whatever overflows the width.
                    playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                    player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    if (supportActionBar != null) {
                        supportActionBar?.hide()
                    }
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    val params: RelativeLayout.LayoutParams = playerView?.layoutParams
                            as RelativeLayout.LayoutParams? ?: throw NullPointerException()
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    playerView?.layoutParams = params
                    fullscreen = true
                }
            }
        } catch (ex: Exception) {

        }
    }

    var mStart: TextView? = null
    private var ivBack: ImageView? = null
    private fun requestForAudioFocus() {
        try {
            val audioManager = this.getSystemService(Service.AUDIO_SERVICE) as AudioManager
            // Computes the music stream's volume as a percentage; requesting focus does not depend
            // on it.
            normalizedLevel(
                audioManager,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                AudioManager.STREAM_MUSIC
            )
            val audioAttributes =
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
            // API 26 and later use AudioFocusRequest with this activity as listener and accept
            // delayed gain; older releases use the legacy call with a listener that only logs.
            if (Build.VERSION.SDK_INT >= 26) {
                audioManager.requestAudioFocus(
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes).setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this)
                        .build()
                )

            } else {
                audioManager.requestAudioFocus(
                    { Log.e("tagMediaPlayer", "onAudioFocusChange less than oreo called focusChange") },
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )

            }
        } catch (ex: Exception) {

        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
    }


    private var filePath: String? = null

    private var player: SimpleExoPlayer? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null
    private var isFullscreen = false

    override fun onBackPressed() {
        super.onBackPressed()
        // finish runs after the default back handling, which normally finishes the activity
        // already.
        finish()
    }

    override fun onPause() {
        super.onPause()
        startStopPlayer(false)
    }

    /**
     * Setting playWhenReady pauses or resumes without releasing the player, so the position and
     * buffer are kept.
     */
    private fun startStopPlayer(status: Boolean) {
        try {
            if (player != null) {
                player?.playWhenReady = status
            }
        } catch (ex: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback each time the activity returns to the foreground, and also right after
        // onCreate.
        startStopPlayer(true)
        try {
            // A dialog left open while the activity was away is dismissed if the connection is
            // back.
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            // Registration happens on every resume, while unregistering happens only in onDestroy.
            registerNetworkBroadcastForNougat()
        } catch (ex: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The player is paused, released and nulled in that order, so later startStopPlayer
            // calls find null and do nothing.
            startStopPlayer(false)
            if (player != null) {
                player?.release()
                player = null
            }
            unRegisterNetworkBroadcast()

        } catch (ex: Exception) {

        }

    }

    private fun registerNetworkBroadcastForNougat() {
        try {
            val filter: IntentFilter = IntentFilter()
            // CONNECTIVITY_ACTION delivers connectivity changes to receivers registered at runtime
            // like this one.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) {
                registerReceiver(mNetworkReceiver, filter)
            }
        } catch (ex: Exception) {

        }
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) {
                // Throws if the receiver was never registered; the catch swallows that.
                unregisterReceiver(mNetworkReceiver)
            }
        } catch (ex: Exception) {

        }
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        try {
            // No dialog is shown or dismissed once the activity is finishing, as it is about to
            // close.
            if (!isFinishing) {
                if (!isConnected) {
                    Utils.getInstance().showInternetAlertDialog(this)
                } else {
                    Utils.getInstance().dismissInternetDialog()
                }
            }
        } catch (ex: Exception) {

        }
    }

    private var mSeekPosition: Int = 0
    private var cachedHeight: Int = 0
    var mBottomLayout: View? = null
    var mVideoLayout: View? = null
    var playerView: PlayerView? = null

    var fullscreen: Boolean = false
    var fullscreenButton: ImageView? = null
    /**
     * Durations in milliseconds passed to setBufferDurationsMs in onCreate.
     */
    val MIN_BUFFER_DURATION = 1000
    val MAX_BUFFER_DURATION = 2000
    val MIN_PLAYBACK_START_BUFFER = 500
    val MIN_PLAYBACK_RESUME_BUFFER = 1000

    /**
     * Re-reads the current volume instead of using level; level is returned only when the stream's
     * maximum is zero, and any exception yields 0.
     */
    private fun normalizedLevel(audioManager: AudioManager, level: Int, streamType: Int): Int {
        try {
            val maxVolume = audioManager.getStreamMaxVolume(streamType).toFloat()
            return if (maxVolume != 0f) {
                // With maximum 15 and current 9, 9 / 15 * 100 = 60, which rounds to 60.
                Math.round(audioManager.getStreamVolume(streamType).toFloat() / maxVolume * 100)
            } else level
        } catch (ex: Exception) {
            return 0
        }
    }
}
