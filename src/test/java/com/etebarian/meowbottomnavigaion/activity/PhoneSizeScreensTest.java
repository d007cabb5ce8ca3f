/*
 * Runs every screen at a 360 by 640 dp phone size, with the activities visible so they get a real
 * layout. Tests first put each screen in the state they need: a logged-in user, a chosen tab, or
 * extras in the Intent. They then hand the ids the jobs touch to assertReachable. assertReachable
 * idles the main looper before measuring. assertToolbarWords adds checks on the toolbar's art,
 * which must be wider than high to hold a word.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.agora.LiveActivity;
import com.etebarian.meowbottomnavigaion.fragment.ProfileFragment;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * At phone size the controls that the jobs use are laid out with a size, within the
 * screen's width and height or in a scroll view that reaches them, and a button without art shows
 * its word.
 */
@Config(qualifiers = "w360dp-h640dp")
public class PhoneSizeScreensTest extends JobTestBase {

    /**
     * For each id: the view is shown, has a non-zero size, and fits across the root view's width.
     * Its bottom must also fit the height unless some ancestor scrolls. For example, a view at y
     * 600 that is 80 high on a 640-high root ends at 680, so it passes only inside a
     * NestedScrollView, ScrollView or RecyclerView.
     */
    private static void assertReachable(View root, int... ids) {
        // Pending layout runs first, since sizes and positions are 0 before it.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            View view = root.findViewById(id);
            // The resource entry name labels each failed assertion.
            String name = root.getResources().getResourceEntryName(id);
            assertTrue(name + " shows", view.isShown());
            assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
            Rect screen = new Rect(0, 0, root.getRootView().getWidth(), root.getRootView().getHeight());
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            assertTrue(name + " lies within the width", at[0] >= 0 && at[0] + view.getWidth() <= screen.right);
            boolean scrolled = false;
            // Walks up the parents while they are Views; the chain ends at a parent that is not a
            // View, which stops the loop.
            for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
                scrolled |= p instanceof NestedScrollView || p instanceof ScrollView || p instanceof RecyclerView;
            }
            assertTrue(name + " lies within the height or scrolls there", scrolled || at[1] + view.getHeight() <= screen.bottom);
            // A WordImageView with a content description must be wider than its left and right
            // padding, so some width is left for its word.
            if (view.getContentDescription() != null && view instanceof com.etebarian.meowbottomnavigaion.utils.WordImageView) {
                assertTrue(name + " is as wide as its word", view.getWidth() > view.getPaddingLeft() + view.getPaddingRight());
            }
        }
    }

    @Test
    public void discoverySettingsShowEveryRadioAndSave() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Ona", "Female"), email);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        assertReachable(settings.getWindow().getDecorView(), R.id.iv_back, R.id.ivMen, R.id.ivFemale, R.id.ivBoth,
                R.id.ivYes, R.id.ivNo, R.id.ivLong, R.id.ivShort, R.id.tvSave);
    }

    /** Each fixed tab shows its form and a question tab its questions; the forms sit outside the two panels the code hides. */
    @Test
    public void preferencesTabsShowTheirForms() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Pia", "Female"), email);
        PreferencesNewActivity prefs = Robolectric.buildActivity(PreferencesNewActivity.class).setup().visible().get();
        TabLayout tabs = prefs.findViewById(R.id.tabs);
        // More than three tabs means question tabs have been added after the three fixed ones;
        // index 3 is the first question tab.
        waitUntil("the tabs", () -> tabs.getTabCount() > 3);
        View root = prefs.getWindow().getDecorView();
        assertReachable(root, R.id.iv_back, R.id.lin_save, R.id.linCamera, R.id.tabs, R.id.tvAboutMe, R.id.tvMyPreferences);
        tabs.getTabAt(1).select();
        assertReachable(root, R.id.et_name, R.id.spiGender, R.id.tvBirthDate, R.id.tvCountry, R.id.spi_BodyType);
        tabs.getTabAt(2).select();
        assertReachable(root, R.id.spi_Relationship, R.id.spi_look_gender, R.id.spi_from_age, R.id.spi_to_age, R.id.spi_Connection);
        // This panel must stay hidden while the preference tab shows.
        assertFalse(prefs.findViewById(R.id.ll_your_preference).isShown());
        tabs.getTabAt(3).select();
        RecyclerView questions = prefs.findViewById(R.id.rv_data_preferences);
        // The question list gets rows only after loading, so the test waits before measuring it.
        waitUntil("the questions", () -> questions.getChildCount() > 0);
        assertReachable(root, R.id.rv_data_preferences);
    }

    @Test
    public void profileTabShowsItsEntries() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Rut", "Female"), email);
        grantLocation();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().visible().get();
        // The card tab's toolbar shows both the grid and the settings items; after switching to
        // the profile tab, only settings is checked.
        assertToolbarWords(home, R.id.ic_menu_grid, R.id.ic_menu_settings);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.bot_menu_profile);
        waitUntil("the profile", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProfileFragment);
        assertReachable(home.getWindow().getDecorView(), R.id.iv_settings, R.id.lin_gallery, R.id.lin_preferences,
                R.id.lin_friends, R.id.lin_premium);
        assertToolbarWords(home, R.id.ic_menu_settings);
    }

    /** The toolbar's drawer toggle and its shown menu buttons draw a word, art wider than it is high. */
    private static void assertToolbarWords(Activity screen, int... items) {
        // The toggle's art must be wider than high.
        Drawable toggle = ((Toolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon();
        assertTrue("the drawer toggle shows a word", toggle.getIntrinsicWidth() > toggle.getIntrinsicHeight());
        assertReachable(screen.getWindow().getDecorView(), items);
        for (int id : items) {
            // Index 0 of getCompoundDrawables is the left drawable; its bounds must be wider than
            // high.
            Rect word = ((TextView) screen.findViewById(id)).getCompoundDrawables()[0].getBounds();
            assertTrue(screen.getResources().getResourceEntryName(id) + " shows a word", word.width() > word.height());
        }
    }

    /** The list names its layout manager in the layout, so its rows show and cover the no-data line; an empty list leaves the line in sight. */
    @Test
    public void viewersListShowsRowsOverTheNoDataLine() {
        // Runs twice: once with two viewers in the JSON extra and once with the empty array "[]".
        for (String viewers : new String[] {"[{\"name\":\"Una\"},{\"name\":\"Val\"}]", "[]"}) {
            ViewersActivity screen = Robolectric.buildActivity(ViewersActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ViewersActivity.class).putExtra(ConstantData.Companion.getINTENT_VIEWERS(), viewers)).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = screen.findViewById(R.id.rv_viewers);
            View noData = screen.findViewById(R.id.tv_no_data);
            assertReachable(screen.getWindow().getDecorView(), R.id.iv_Back);
            // Length above 2 tells the two-row JSON apart from "[]", whose length is exactly 2.
            if (viewers.length() > 2) {
                assertEquals(2, list.getChildCount());
                Rect rows = new Rect();
                Rect line = new Rect();
                list.getGlobalVisibleRect(rows);
                noData.getGlobalVisibleRect(line);
                // The list's visible rectangle must contain the no-data line's, so the rows lie
                // over it.
                assertTrue("the rows " + rows + " cover the no-data line " + line, rows.contains(line));
            } else {
                // An empty list has height 0, so the no-data line must itself be reachable.
                assertEquals(0, list.getHeight());
                assertReachable(screen.getWindow().getDecorView(), R.id.tv_no_data);
            }
        }
    }

    @Test
    public void friendsTabsAndRowButtonsShow() throws Exception {
        // pair[0] is used as the id and pair[2] as the address, the same order logIn takes
        // elsewhere.
        String[] pair = FriendsActivityTest.friends("Sid", "Tea");
        logIn(pair[0], pair[2]);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().visible().get();
        // findViewById gives null until a friend row with its chat button is bound.
        waitUntil("the friend in the list", () -> friends.findViewById(R.id.iv_chat) != null);
        assertReachable(friends.getWindow().getDecorView(), R.id.iv_Back, R.id.tv_tab_friends, R.id.tv_tab_find_friends,
                R.id.iv_video_call, R.id.iv_chat, R.id.iv_more);
        assertEquals("Find friends", ((TextView) friends.findViewById(R.id.tv_tab_find_friends)).getText().toString());
    }

    @Test
    public void plansGalleryAndProfileShowTheirButtons() throws Exception {
        String email = newEmail();
        String me = registerVerified(email, "secret123", "Ulf", "Male");
        logIn(me, email);
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class).setup().visible().get();
        RecyclerView rows = plans.findViewById(R.id.recyclers);
        // The plan rows load later, so the test waits before checking the buttons below them.
        waitUntil("the plans", () -> rows.getChildCount() > 0);
        assertReachable(plans.getWindow().getDecorView(), R.id.iv_back, R.id.tv_Add_Ons, R.id.tvSubscribe);
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().visible().get();
        assertReachable(gallery.getWindow().getDecorView(), R.id.iv_Back, R.id.linCamera, R.id.iv_video_upload);
        Activity profile = Robolectric.buildActivity(ViewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("userId", me)).setup().visible().get();
        assertReachable(profile.getWindow().getDecorView(), R.id.iv_Back);
    }

    /** The broadcaster has the stream's controls; the audience has the chat line, which the code shows while it hides bottom_container. */
    @Test
    public void liveRoomShowsControlsAndTheAudienceChatLine() {
        // Both roles must show the stream controls; only role 2 is also checked for the chat line
        // and send button.
        for (int role : new int[] {1, 2}) {
            LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("key_client_role", role)
                    .putExtra("streamId", "b" + role).putExtra(ConstantData.Companion.getKEY_SECONDS_BRODACSTE(), "600")).setup().visible().get();
            View root = live.getWindow().getDecorView();
            assertReachable(root, R.id.btn_logout, R.id.ic_broadcast, R.id.ic_switch_camera, R.id.live_btn_mute_audio, R.id.live_btn_mute_video);
            if (role == 2) assertReachable(root, R.id.edtMessage, R.id.imgSend);
            // Each run's activity is finished before the next role builds its own.
            live.finish();
        }
    }
}
