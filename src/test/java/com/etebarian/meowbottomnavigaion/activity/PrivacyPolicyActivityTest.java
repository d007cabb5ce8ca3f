package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J25: the privacy policy page shows the backend's policy page. */
public class PrivacyPolicyActivityTest extends JobTestBase {

    @Test
    public void showsBackendPrivacyPolicy() {
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = page.findViewById(R.id.web_contact_us);
        assertEquals(ConstantData.Companion.getPRIVACY_POLICY_URL(), shadowOf(web).getLastLoadedUrl());
    }
}
