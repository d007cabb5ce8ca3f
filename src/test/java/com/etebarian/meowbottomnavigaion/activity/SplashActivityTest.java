/*
 * Runs the launcher twice in one test. With no session it must start the log-in screen. After a
 * verified user is logged in, a newly built instance must start home.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.etebarian.meowbottomnavigaion.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher screen sends a new user to log-in and a logged-in user home. */
public class SplashActivityTest extends JobTestBase {

    @Test
    public void routesNewUserToLoginAndLoggedInUserHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One holder array serves both waits, and the second wait overwrites it.
        Intent[] next = new Intent[1];
        waitUntil("the log-in screen", () -> (next[0] = nextStarted(splash)) != null);
        assertEquals(LoginSignUpActivity.class.getName(), next[0].getComponent().getClassName());

        logIn(registerVerified(newEmail(), "secret123", "Ann", "Female"), "ann@mail.test");
        // A new activity is built because the first instance has already routed away.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the home screen", () -> (next[0] = nextStarted(again)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
