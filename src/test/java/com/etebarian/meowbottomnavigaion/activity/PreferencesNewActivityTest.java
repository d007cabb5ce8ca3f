/*
 * Checks the profile and preferences form against the backend. The saving test seeds a profile and
 * opens the form from the profile tab. It then changes the body type and the first question's
 * answer, saves, and reads the values back from the backend. The refusal test types names that
 * should fail and checks the toasts, that the screen stays open and that the stored name is
 * unchanged.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.fragment.ProfileFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The profile and preferences form, opened from the profile tab, loads from the backend, and a changed body type and question answer are saved there; and the save's refusals. */
public class PreferencesNewActivityTest extends JobTestBase {

    @Test
    public void changedBodyTypeAndAnswerAreSaved() throws Exception {
        String email = newEmail();
        String id = registerVerified(email, "secret123", "Eve", "Female");
        // Seeds known answers so the form has "Slim" to load and sexuality already answered, so
        // the save can pass its checks.
        post("user_update_profile", "user_id", id, "sexuality", "Straight", "height", "160 cm", "bodyType", "Slim",
                "lookingGender", "Male", "partnerAgeGroup", "25-35", "lookingConnection", "Dating", "relationshipType", "long");
        logIn(id, email);
        grantLocation();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.bot_menu_profile);
        waitUntil("the profile", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProfileFragment);
        home.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView().findViewById(R.id.lin_preferences).performClick();
        // The Intent from the tap is reused to build the form, so it carries the same extras the
        // app set.
        Intent open = nextStarted(home);
        assertEquals(PreferencesNewActivity.class.getName(), open.getComponent().getClassName());
        PreferencesNewActivity screen = Robolectric.buildActivity(PreferencesNewActivity.class, open).setup().get();
        Spinner bodyType = screen.findViewById(R.id.spi_BodyType);
        waitUntil("the loaded form", () -> "Slim".equals(String.valueOf(bodyType.getSelectedItem())));

        // Position 2 of the body-type spinner is read back below as "Athletic".
        bodyType.setSelection(2);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(3).select();
        RecyclerView questions = screen.findViewById(R.id.rv_data_preferences);
        // The activity is not made visible, so the list is measured and laid out by hand at 480 by
        // 1600 to make it create its rows before the first row is clicked.
        questions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        questions.layout(0, 0, 480, 1600);
        questions.getChildAt(0).findViewById(R.id.linYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.lin_save).performClick();
        // The form finishing is taken as the sign that the save returned.
        waitUntil("the saved profile", screen::isFinishing);
        assertEquals("Athletic", profile(id, "bodytype"));
        // The first question's stored answer is read from metas[0].children in the backend's
        // profile reply.
        assertEquals("No", post("getUserProfile", "userId", id).getAsJsonObject("details").getAsJsonArray("metas").get(0).getAsJsonObject().get("children").getAsString());
        assertEquals("Your profile was saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveRefusesEmptyNameAndUnansweredSexuality() throws Exception {
        String email = newEmail();
        String id = registerVerified(email, "secret123", "Eve", "Female");
        logIn(id, email);
        PreferencesNewActivity screen = Robolectric.buildActivity(PreferencesNewActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.et_name);
        waitUntil("the loaded form", () -> "Eve".equals(name.getText().toString()));
        // The empty name is refused first; with a name typed, the user registered without a
        // sexuality is refused for that next.
        String[][] cases = {{"", screen.getString(R.string.lbl_err_username)}, {"Eva", screen.getString(R.string.lbl_err_select_sexuality)}};
        for (String[] c : cases) {
            name.setText(c[0]);
            screen.findViewById(R.id.lin_save).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(screen.isFinishing());
        // Nothing reached the backend: the stored name is still the one given at registration.
        assertEquals("Eve", profile(id, "name"));
    }
}
