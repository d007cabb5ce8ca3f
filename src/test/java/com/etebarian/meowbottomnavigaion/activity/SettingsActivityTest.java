package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J19: discovery settings are saved to the backend, the looking-for gender in English. */
public class SettingsActivityTest extends JobTestBase {

    @Test
    public void savesLookingForGender() throws Exception {
        String email = newEmail();
        String id = registerVerified(email, "secret123", "Jo", "Female");
        post("setting_save", "user_id", id, "radius", "50", "transsexualPerson", "No", "lookingGender", "Both",
                "partnerAgeGroup", "18-40", "relationshipType", "Long");
        logIn(id, email);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitUntil("the saved settings", () -> {
            settings.findViewById(R.id.linMale).performClick();
            settings.findViewById(R.id.tvSave).performClick();
            return "Men".equals(profile(id, "lookinggender"));
        });
    }
}
