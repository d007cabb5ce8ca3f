package com.etebarian.meowbottomnavigaion.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.etebarian.meowbottomnavigaion.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home screen's tabs: connections (J9), live streams (J22) and the own profile with who viewed it (J16). */
public class HomeTabsTest extends JobTestBase {

    private MainActivity home;

    private void openTab(int item, String expected) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        View content = home.getWindow().getDecorView();
        waitUntil(expected, () -> texts(content).contains(expected));
    }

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
        post("userLikeReject_V2", "user_id", registerVerified(newEmail(), "secret123", "Pia", "Female"), "featured_uid", me, "status", "1");
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        openTab(R.id.bot_menu_like, "Pia");
    }

    @Test
    public void liveTabListsBroadcast() throws Exception {
        homeFor("Quin");
        post("startLiveBrodcasting_V2", "user_id", registerVerified(newEmail(), "secret123", "Rae", "Female"), "broadcast_id", "b" + newEmail().substring(1, 9));
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        openTab(R.id.bot_menu_video, "Rae");
    }

    @Test
    public void profileTabShowsOwnName() throws Exception {
        String me = homeFor("Sol");
        post("UserViewProfile", "user_id", registerVerified(newEmail(), "secret123", "Tia", "Female"), "opp_userid", me);
        PreferenceHelper.setStringPreference(RuntimeEnvironment.getApplication(), ConstantData.Companion.getKEY_PREF_NAME(), "Sol");
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.bot_menu_profile);
        waitUntil("the profile", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProfileFragment);
        View profile = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        TextView name = profile.findViewById(R.id.tv_name);
        waitUntil("the own name", () -> "Sol".equals(name.getText().toString().trim()));
        TextView viewers = profile.findViewById(R.id.no_viewrs);
        waitUntil("one viewer", () -> "1".equals(viewers.getText().toString()));
    }
}
