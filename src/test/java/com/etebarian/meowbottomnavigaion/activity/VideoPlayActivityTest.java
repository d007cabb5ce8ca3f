/*
 * Starts the video screen twice. With a FilePath extra pointing at a backend file, the player must
 * be set to play once ready. With an empty intent, the screen must finish on its own.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The intro video screen plays the given file, and closes without one. */
public class VideoPlayActivityTest extends JobTestBase {

    @Test
    public void playsGivenVideoAndClosesWithoutOne() {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("FilePath", ConstantData.Companion.getLIVE_BASE_URL() + "files/intro.mp4");
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // Only the play-when-ready flag is checked; the test does not wait for the media to load.
        assertTrue(((PlayerView) screen.findViewById(R.id.videoView)).getPlayer().getPlayWhenReady());

        VideoPlayActivity empty = Robolectric.buildActivity(VideoPlayActivity.class, new Intent()).setup().get();
        // Without a FilePath extra the activity is already finishing right after setup.
        assertTrue(empty.isFinishing());
    }
}
