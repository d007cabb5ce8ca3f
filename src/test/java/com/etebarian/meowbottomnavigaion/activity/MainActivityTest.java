/*
 * Opens the home shell for a new female user and checks three things. The application's membership
 * flag must become "1", and the stored super-like credit must be 1. The first fragment must be the
 * card stack.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.fragment.CardStackViewFragment;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

import org.junit.Test;

/** The home shell: opens on the card tab and refreshes the membership. */
public class MainActivityTest extends JobTestBase {

    @Test
    public void homeShellOpensOnCardsAndRefreshesMembership() throws Exception {
        MainActivity home = openHome("Eve", "Female");
        // The membership is read from the application object, so the check waits for the refresh
        // to reach it.
        waitUntil("the membership", () -> "1".equals(((MuldexApplication) home.getApplication()).getStrMembershipis()));
        // The default of -1 tells an unset preference apart from a stored 0.
        assertEquals(1, PreferenceHelper.getIntegerPreference(home, ConstantData.Companion.getKEY_SUPERLIKE_REMAINING_CREDIT(), -1));
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof CardStackViewFragment);
    }
}
