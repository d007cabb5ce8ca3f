/*
 * Registers two users, makes the second like the first, logs in as the first and opens
 * MainActivity's notification tab until "Nia liked you" shows. It then presses delete all,
 * confirms, polls the backend's userNotifications until details is empty, and recreates the
 * activity to check that the home screen is rebuilt.
 */
package com.etebarian.meowbottomnavigaion.fragment;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The notification tab lists a like, and delete all empties it at the backend. */
public class NotificationFragmentTest extends JobTestBase {

    @Test
    public void listsLikeAndDeletesAll() throws Exception {
        String email = newEmail();
        String me = registerVerified(email, "secret123", "Max", "Male");
        String fan = registerVerified(newEmail(), "secret123", "Nia", "Female");
        post("userLikeReject_V2", "user_id", fan, "featured_uid", me, "status", "1");
        logIn(me, email);
        grantLocation();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity home = controller.get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.bot_menu_notify);
        waitUntil("the like in the list", () -> texts(home.findViewById(R.id.recyclers)).contains("Nia liked you"));

        home.findViewById(R.id.iv_delete_all).performClick();
        // The confirmation may be either an androidx or a framework AlertDialog, so both are
        // handled.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("no notifications at the backend", () -> {
            try {
                // Passes once the backend reports no notification details for the user.
                return post("userNotifications", "user_id", me).getAsJsonArray("details").size() == 0;
            } catch (Exception e) {
                // post throws a checked exception, which the lambda rethrows unchecked.
                throw new IllegalStateException(e);
            }
        });

        // Turning the phone makes the system build the screen again, with the tab it showed.
        MainActivity turned = controller.recreate().get();
        // The rebuilt screen must show "Find People" again.
        waitUntil("the rebuilt home screen", () -> texts(turned.getWindow().getDecorView()).contains("Find People"));
    }
}
