/*
 * Registers a woman, a man and a logged-in man, then saves "Female" as the looking-for gender from
 * the settings screen. It checks that value in three places: the stored profile, the home cards
 * (the woman is shown and the other man is not), and the preferences form's preselected choice.
 * The card and form checks rely on the value already saved, so the stages must run in this order.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Spinner;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.fragment.CardStackViewFragment;
import com.etebarian.meowbottomnavigaion.model.cardstackuser.Detail;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Discovery settings are saved to the backend in the genders' vocabulary, which the cards and the preferences form read. */
public class SettingsActivityTest extends JobTestBase {

    @Test
    public void womenSavedShowOnCardsAndInPreferences() throws Exception {
        registerVerified(newEmail(), "secret123", "Wren", "Female");
        registerVerified(newEmail(), "secret123", "Yuri", "Male");
        String email = newEmail();
        String id = registerVerified(email, "secret123", "Jo", "Male");
        logIn(id, email);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Both clicks sit inside the condition, so each time it is evaluated the choice and the
        // save are repeated until the backend profile reads Female.
        waitUntil("the saved settings", () -> {
            settings.findViewById(R.id.linFemale).performClick();
            settings.findViewById(R.id.tvSave).performClick();
            return "Female".equals(profile(id, "lookinggender"));
        });

        // Location permission is granted before home is built, because the card tab loads people
        // nearby.
        grantLocation();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        CardStackViewFragment cards = (CardStackViewFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitUntil("Wren on the cards", () -> cards.getListCardUser().stream().anyMatch(d -> "Wren".equals(d.getName())));
        // The other registered man must be filtered out by the saved gender even though the woman
        // is already on the cards.
        assertFalse(cards.getListCardUser().stream().map(Detail::getName).anyMatch("Yuri"::equals));

        // The form is opened only after the save, so its spinner reflects the stored value rather
        // than a default.
        PreferencesNewActivity preferences = Robolectric.buildActivity(PreferencesNewActivity.class).setup().get();
        Spinner lookingFor = preferences.findViewById(R.id.spi_look_gender);
        waitUntil("the saved choice in the form", () -> "Female".equals(String.valueOf(lookingFor.getSelectedItem())));
    }
}
