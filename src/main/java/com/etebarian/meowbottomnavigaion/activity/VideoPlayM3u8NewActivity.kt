/*
 * Plays a video from the string passed in the "FilePath" intent extra, using a VideoView with a
 * standard MediaController, and then requests audio focus for media playback. onCreate reads the
 * extra, creates the connectivity receiver and sets this activity as the receiver's listener.
 * onResume registers that receiver for connectivity broadcasts, and onDestroy unregisters it.
 * Connectivity changes arrive through onNetworkConnectionChanged, which shows or hides the shared
 * internet alert dialog from Utils. Playback pauses in onPause.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.Utils

@Suppress("DEPRECATION")
class VideoPlayM3u8NewActivity : AppCompatActivity(), ConnectivityReceiver.ConnectivityReceiverListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Holds the path or URI string from the "FilePath" extra; it stays null when the extra is
     * absent, and then onCreate calls finish().
     */
    private var filePath: String? = null

    protected var mRlVideo: RelativeLayout? = null
    protected var mVideoView: VideoView? = null

    /**
     * Created in onCreate and registered in onResume; the same instance is kept so onDestroy can
     * unregister it.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exomedia_player_new)
        try {
            if (intent!!.hasExtra("FilePath")) {
                filePath = intent?.getStringExtra("FilePath")
            }
            mNetworkReceiver = ConnectivityReceiver()
            // The listener is stored on ConnectivityReceiver itself, not on the instance created
            // above, so this assignment replaces any listener set earlier.
            ConnectivityReceiver.connectivityReceiverListener = this
            if (filePath == null) {
                finish()
            }
            mVideoView = findViewById(R.id.video_view)
            mRlVideo = findViewById(R.id.rl_video)
            // Uri.parse turns the string into a Uri, and the VideoView opens that Uri itself.
            mVideoView?.setVideoURI(Uri.parse(filePath))
            val mediaController = MediaController(this)
            // Anchoring to the VideoView places the playback controls over the video area.
            mediaController.setAnchorView(mVideoView)
            mVideoView?.setMediaController(mediaController)
            mVideoView?.start()

            requestForAudioFocus()
        } catch (e: Exception) {
        }

    }

    private fun requestForAudioFocus() {
        try {

            val mAudioManager: AudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            normalizedLevel(mAudioManager, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.STREAM_MUSIC)

            val playbackAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
            // AudioFocusRequest exists from API 26 on. Here focus is requested with media
            // attributes and this activity as the listener, and delayed gain lets the system grant
            // focus later if it is held at the moment.
            if (Build.VERSION.SDK_INT >= 26) {
                mAudioManager.requestAudioFocus(
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this)
                        .build()
                )

            } else {   // request AudioFocus
                // Older versions use the stream-based requestAudioFocus overload, which is keyed
                // by STREAM_MUSIC.
                mAudioManager.requestAudioFocus(
                    object : AudioManager.OnAudioFocusChangeListener {
                        override fun onAudioFocusChange(focusChange: Int) {}
                    },
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )

            }
        } catch (e: Exception) {
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onPause() {
        super.onPause()
        mVideoView?.pause()

    }

    override fun onResume() {
        super.onResume()
        try {
            // If the connection is already back when the activity resumes, any internet dialog
            // left open is closed before listening for further changes.
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unRegisterNetworkBroadcast()
        } catch (e: Exception) {
        }
    }

    /**
     * Network to listing change with Broadcast receiver
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            mNetworkReceiver?.let {
                registerReceiver(it, filter)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Network to listing change with Broadcast receiver
     */
    private fun unRegisterNetworkBroadcast() {
        try {
            mNetworkReceiver?.let {
                unregisterReceiver(it)
            }
        } catch (e: Exception) {
        }
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        try {
            // No dialog is shown or dismissed once the activity is finishing, so no window is
            // attached to an activity that is going away.
            if (!this.isFinishing) {
                if (!isConnected) {
                    Utils.getInstance().showInternetAlertDialog(this)
                } else {
                    Utils.getInstance().dismissInternetDialog()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Converts the stream's current volume into a 0–100 percentage of its maximum. For example, a
     * current volume of 7 and a maximum of 15 give 100 × 7/15 = 46.67, rounded to 47. The level
     * argument is used only as the result when the maximum is 0, because the current volume is
     * read again from the AudioManager. Any exception yields 0.
     */
    private fun normalizedLevel(audioManager: AudioManager, level: Int, streamType: Int): Int {
        var lvl = level
        try {
            val maxVolumeImm = audioManager.getStreamMaxVolume(streamType)
            val maxVolume = maxVolumeImm.toFloat()

            if (maxVolume != 0f) {
                val actualVolume = audioManager.getStreamVolume(streamType)
                lvl = Math.round(100f * (actualVolume.toFloat() / maxVolume))
            }
        } catch (e: Exception) {
            return 0
        }
        return lvl
    }

}
