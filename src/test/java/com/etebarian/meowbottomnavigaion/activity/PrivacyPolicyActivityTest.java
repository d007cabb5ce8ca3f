/*
 * Checks two screens that show backend pages in a WebView. The privacy policy screen must load the
 * configured privacy URL. Choosing contact-us in the home drawer must load the contact URL with a
 * language parameter. Each test then fetches the same backend page directly and looks for its
 * heading, so the URL the app loads and the content behind it are both checked.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The privacy policy page and the drawer's contact-us page show the backend's pages, which load text. */
public class PrivacyPolicyActivityTest extends JobTestBase {

    @Test
    public void showsBackendPrivacyPolicy() throws Exception {
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = page.findViewById(R.id.web_contact_us);
        // Robolectric's WebView shadow records URLs instead of rendering them, so the last loaded
        // URL is how the load is observed.
        assertEquals(ConstantData.Companion.getPRIVACY_POLICY_URL(), shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch("privacy_policy", null).contains("Privacy policy"));
    }

    @Test
    public void drawerOpensContactUsPage() throws Exception {
        MainActivity home = openHome("Uma", "Female");
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_contact_us));
        // The page's view may not exist yet after the drawer selection, so the null check guards
        // the cast. The expected URL is the contact URL with ?lan_id=1 added.
        waitUntil("the contact-us page", () -> home.findViewById(R.id.web_contact_us) != null
                && (ConstantData.Companion.getCONTACT_US_URL() + "?lan_id=1").equals(shadowOf((WebView) home.findViewById(R.id.web_contact_us)).getLastLoadedUrl()));
        assertTrue(fetch("contact_us?lan_id=1", null).contains("Contact us"));
    }
}
