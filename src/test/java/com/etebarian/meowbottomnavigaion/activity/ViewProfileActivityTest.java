/*
 * Logs one user in and opens another user's profile by id. The test checks two things: the screen
 * shows the other user's name, and the backend's who-viewed-my-profile list for that user comes to
 * include the viewer.
 */
package com.etebarian.meowbottomnavigaion.activity;

import android.content.Intent;

import com.etebarian.meowbottomnavigaion.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Another user's profile shows their name, and the view reaches their who-viewed-me list. */
public class ViewProfileActivityTest extends JobTestBase {

    @Test
    public void showsOtherProfileAndRecordsView() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Uma", "Female"), email);
        // The viewed account is registered but never logged in; only its id is passed to the
        // screen.
        String other = registerVerified(newEmail(), "secret123", "Vic", "Male");
        ViewProfileActivity screen = Robolectric.buildActivity(ViewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("userId", other)).setup().get();
        waitUntil("the other user's name", () -> texts(screen.getWindow().getDecorView()).contains("Vic"));
        // post throws checked exceptions, which the condition lambda cannot throw, so they are
        // rethrown unchecked and end the wait with an error.
        waitUntil("the view at the backend", () -> {
            try {
                return post("WhoViewedMyProfile", "user_id", other).toString().contains("Uma");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
