/*
 * Plays one video, whose ID comes from the "youtubeID" intent extra, in a player view that fills
 * its parent. The player view is added as a lifecycle observer so it follows the activity's
 * lifecycle. Two listeners both load the video when the player is ready: one is added through
 * addYouTubePlayerListener, and one is passed to initialize, which also stretches the view to
 * match its parent. Only onReady has behaviour; every other callback of the second listener is
 * left empty.
 */
package com.etebarian.meowbottomnavigaion.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.agora.BaseActivity;
import com.etebarian.meowbottomnavigaion.databinding.ActivityYoutubePlayerBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public class YoutubePlayerActivity extends BaseActivity {

    /**
     * Stays empty when the launching intent carries no "youtubeID" extra; that empty ID is then
     * passed to loadVideo.
     */
    String youtubeID = "";
    ActivityYoutubePlayerBinding mBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_youtube_player);

        if (getIntent().hasExtra("youtubeID")) {
            youtubeID = getIntent().getStringExtra("youtubeID");
        }

        // Registering the view as an observer lets it react to the activity's lifecycle events
        // without explicit calls from this class.
        getLifecycle().addObserver(mBinding.youtubePlayerView);

        mBinding.youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The second argument is the start position in seconds, so playback always begins
                // at the start.
                youTubePlayer.loadVideo(youtubeID, 0);
            }
        });


        // The boolean argument is the library's handleNetworkEvents flag, which lets the player
        // react to connectivity changes itself.
        mBinding.youtubePlayerView.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(youtubeID, 0);
                // Stretching to the parent runs only after the player is ready, so the view keeps
                // its layout size until then.
                mBinding.youtubePlayerView.matchParent();
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {

            }

            @Override
            public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {

            }

            @Override
            public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {

            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {

            }

            @Override
            public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float loadedFraction) {

            }

            @Override
            public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {

            }
        }, true);
    }
}
