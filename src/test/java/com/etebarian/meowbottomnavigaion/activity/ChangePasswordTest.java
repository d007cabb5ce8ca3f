/*
 * Drives the home screen's drawer to check password change, language change and log-out, each
 * against the state the backend stores. A fresh verified user is logged in through stored
 * preferences before MainActivity opens. Drawer items are fired through the NavigationView's menu,
 * and the dialogs that follow are answered directly through Robolectric's dialog shadow.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password from the drawer with the dialog's rules, change language, and log out. */
public class ChangePasswordTest extends JobTestBase {

    private static void fill(Dialog dialog, String old, String neu, String confirm) {
        ((EditText) dialog.findViewById(R.id.edt_old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.edt_new_password)).setText(neu);
        ((EditText) dialog.findViewById(R.id.edt_conf_password)).setText(confirm);
        // Clicks without the delay of click, so the rule checks below follow one another at once.
        dialog.findViewById(R.id.btn_update).performClick();
    }

    @Test
    public void changesPasswordAfterRules() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Kim", "Female"), email);
        grantLocation();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_change_password, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // A six-character password and a letters-only one both get the validation message. Reusing
        // the old password, then a mismatched confirmation, each get their own message, all in the
        // same open dialog.
        fill(dialog, "secret123", "short1", "short1");
        assertEquals(home.getString(R.string.lbl_err_new_validation), ShadowToast.getTextOfLatestToast());
        fill(dialog, "secret123", "lettersonly", "lettersonly");
        assertEquals(home.getString(R.string.lbl_err_new_validation), ShadowToast.getTextOfLatestToast());
        fill(dialog, "secret123", "secret123", "secret123");
        assertEquals(home.getString(R.string.lbl_err_same_password), ShadowToast.getTextOfLatestToast());
        fill(dialog, "secret123", "newpass456", "newpass457");
        assertEquals(home.getString(R.string.lbl_err_not_same_password), ShadowToast.getTextOfLatestToast());

        fill(dialog, "secret123", "newpass456", "newpass456");
        // Success is judged by the backend accepting a log-in with the new password, polled
        // because the update reaches the backend asynchronously.
        waitUntil("the new password at the backend", () -> {
            try {
                return "1".equals(post("userLogin", "email", email, "password", "newpass456").get("success").getAsString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Fills id[0] with the new user's id through the one-element array, so the caller can check
     * the backend profile afterwards.
     */
    private MainActivity homeFor(String name, String[] id) throws Exception {
        String email = newEmail();
        id[0] = registerVerified(email, "secret123", name, "Male");
        logIn(id[0], email);
        grantLocation();
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    @Test
    public void changesLanguageAtBackendAndRestarts() throws Exception {
        String[] me = new String[1];
        MainActivity home = homeFor("Ari", me);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_change_language, 0);
        waitUntil("the language dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sp_language) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_language)).setSelection(1);
        // An always-true wait just idles the main looper once, so the spinner's selection callback
        // runs before the button reads it.
        waitUntil("the choice", () -> true);
        dialog.findViewById(R.id.btn_change_language).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new code must be stored before the restart, and the home screen must then start
        // SplashActivity.
        waitUntil("the restart", () -> "es".equals(PreferenceHelper.getStringPreference(home, ConstantData.Companion.getKEY_LAN_CODE())));
        assertEquals("2", profile(me[0], "lan_id"));
        assertEquals(SplashActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void logOutClearsSessionButKeepsLanguage() throws Exception {
        MainActivity home = homeFor("Bo", new String[1]);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming log-out finishes the home screen and opens the log-in screen.
        waitUntil("the log-in screen", () -> home.isFinishing());
        assertEquals(LoginSignUpActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // The stored id may be removed or emptied. valueOf turns null into "null" and the replace
        // turns that into "", so both cases pass.
        assertEquals("", String.valueOf(PreferenceHelper.getStringPreference(home, ConstantData.Companion.getKEY_PREF_ID())).replace("null", ""));
        // The language id set by logIn must survive log-out.
        assertEquals("1", PreferenceHelper.getStringPreference(home, ConstantData.Companion.getKEY_LAN_ID()));
    }
}
