package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.fragment.CardStackViewFragment;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home shell (J7): opens on the card tab and refreshes the membership. */
public class MainActivityTest extends JobTestBase {

    @Test
    public void homeShellOpensOnCardsAndRefreshesMembership() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Eve", "Female"), email);
        grantLocation();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitUntil("the membership", () -> "1".equals(((MuldexApplication) home.getApplication()).getStrMembershipis()));
        assertEquals(1, PreferenceHelper.getIntegerPreference(home, ConstantData.Companion.getKEY_SUPERLIKE_REMAINING_CREDIT(), -1));
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof CardStackViewFragment);
    }
}
