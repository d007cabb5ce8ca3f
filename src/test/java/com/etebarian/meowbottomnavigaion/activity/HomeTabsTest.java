/*
 * Drives MainActivity's bottom navigation under Robolectric. Each test registers and logs in a
 * fresh user through homeFor, creates backend data with post, builds the activity, selects a tab
 * and polls the window's texts until an expected name shows. Two tests also recreate or pause and
 * resume the activity. The live test picks rows from LiveStreamingListAdapter's data through
 * tapLiveRow and checks the intent the tap starts.
 */
package com.etebarian.meowbottomnavigaion.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.adapter.LiveStreamingListAdapter;
import com.etebarian.meowbottomnavigaion.model.broadcaster.Detail;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.etebarian.meowbottomnavigaion.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Predicate;

/** The home screen's tabs: connections, live streams with recorded streams and YouTube items, and the own profile with who viewed it. */
public class HomeTabsTest extends JobTestBase {

    /**
     * Set by each test before openTab or tapLiveRow reads it.
     */
    private MainActivity home;

    private void openTab(int item, String expected) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        View content = home.getWindow().getDecorView();
        // Passes once any text in the window contains the expected string.
        waitUntil(expected, () -> texts(content).contains(expected));
    }

    /**
     * Registers, logs in and grants location for a new user, returning the user's id.
     */
    private String homeFor(String name) throws Exception {
        String email = newEmail();
        String me = registerVerified(email, "secret123", name, "Male");
        logIn(me, email);
        grantLocation();
        return me;
    }

    @Test
    public void connectionsTabListsWhoLikesMe() throws Exception {
        String me = homeFor("Oli");
        // A one-sided like from Pia to the current user.
        post("userLikeReject_V2", "user_id", registerVerified(newEmail(), "secret123", "Pia", "Female"), "featured_uid", me, "status", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        home = controller.get();
        openTab(R.id.bot_menu_like, "Pia");
        // Turning the phone makes the system build the screen again, with the tab it showed.
        MainActivity turned = controller.recreate().get();
        waitUntil("the rebuilt home screen", () -> texts(turned.getWindow().getDecorView()).contains("Find People"));
    }

    @Test
    public void liveTabListsBroadcast() throws Exception {
        homeFor("Quin");
        // The broadcast id is "b" plus the eight characters at indexes 1 to 8 of a fresh e-mail,
        // so it differs per run.
        post("startLiveBrodcasting_V2", "user_id", registerVerified(newEmail(), "secret123", "Rae", "Female"), "broadcast_id", "b" + newEmail().substring(1, 9));
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        openTab(R.id.bot_menu_video, "Rae");
    }

    /** Taps the live list's first row that matches and returns the screen that the tap starts. */
    private Intent tapLiveRow(Predicate<Detail> row) {
        RecyclerView list = home.findViewById(R.id.recycle_live_stream);
        // A one-element array lets the polling lambda store the matching index.
        int[] at = {-1};
        waitUntil("the row", () -> {
            // The adapter is null until the list loads, which counts as no rows.
            List<Detail> rows = list.getAdapter() == null ? List.of() : ((LiveStreamingListAdapter) list.getAdapter()).getLiveStreamList();
            // The empty loop stops at the first matching row or at rows.size(); rows [live Rae,
            // recorded Vera] with a recorded-Vera predicate stop at 1.
            for (at[0] = 0; at[0] < rows.size() && !row.test(rows.get(at[0])); at[0]++) { }
            return at[0] < rows.size();
        });
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so the row is
        // scrolled into view first.
        list.scrollToPosition(at[0]);
        waitUntil("the row's view", () -> list.findViewHolderForAdapterPosition(at[0]) != null);
        list.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.linStream).performClick();
        Intent[] next = new Intent[1];
        waitUntil("the player", () -> (next[0] = nextStarted(home)) != null);
        return next[0];
    }

    @Test
    public void liveTabOpensRecordedStreamAndYouTube() throws Exception {
        homeFor("Ugo");
        String her = registerVerified(newEmail(), "secret123", "Vera", "Female"), broadcast = "b" + newEmail().substring(1, 9);
        // Starting then stopping the broadcast leaves a recorded stream, which the isOfflineVideo
        // predicate below picks.
        post("startLiveBrodcasting_V2", "user_id", her, "broadcast_id", broadcast);
        post("stopLiveBrodcasting_V2", "user_id", her, "broadcast_id", broadcast);
        // Set only for this test and cleared in finally, so other tests do not see it.
        System.setProperty("backend.youtube", "yt_4Ab9x");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            home = controller.get();
            openTab(R.id.bot_menu_video, "Vera");
            Intent recorded = tapLiveRow(d -> d.isOfflineVideo() && "Vera".equals(d.getName()));
            assertEquals(VideoPlayM3u8NewActivity.class.getName(), recorded.getComponent().getClassName());
            String url = recorded.getStringExtra("FilePath");
            // The FilePath minus LIVE_BASE_URL is fetched, and the reply must start with the HLS
            // playlist header #EXTM3U.
            assertTrue(fetch(url.substring(ConstantData.Companion.getLIVE_BASE_URL().length()), null).startsWith("#EXTM3U"));

            // Back on the live tab, which reloads its list.
            controller.pause().resume();
            Intent youtube = tapLiveRow(Detail::isYouTubeVideo);
            assertEquals(YoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
            // The YouTube id passed on must be the one set in the property.
            assertEquals("yt_4Ab9x", youtube.getStringExtra("youtubeID"));
        } finally {
            System.clearProperty("backend.youtube");
        }
    }

    @Test
    public void profileTabShowsOwnName() throws Exception {
        String me = homeFor("Sol");
        // Tia views the current user's profile, so the viewer count should be 1.
        post("UserViewProfile", "user_id", registerVerified(newEmail(), "secret123", "Tia", "Female"), "opp_userid", me);
        // tv_name shows this stored name.
        PreferenceHelper.setStringPreference(RuntimeEnvironment.getApplication(), ConstantData.Companion.getKEY_PREF_NAME(), "Sol");
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.bot_menu_profile);
        // The fragment is waited for before requireView, which needs its view to exist.
        waitUntil("the profile", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProfileFragment);
        View profile = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        waitUntil("the own name", () -> "Sol".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString().trim()));
        TextView viewers = profile.findViewById(R.id.no_viewrs);
        waitUntil("one viewer", () -> "1".equals(viewers.getText().toString()));
    }
}
