package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20: change password from the drawer, and the dialog's rules. */
public class ChangePasswordTest extends JobTestBase {

    private static void fill(Dialog dialog, String old, String neu, String confirm) {
        ((EditText) dialog.findViewById(R.id.edt_old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.edt_new_password)).setText(neu);
        ((EditText) dialog.findViewById(R.id.edt_conf_password)).setText(confirm);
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

        fill(dialog, "secret123", "short1", "short1");
        assertEquals(home.getString(R.string.lbl_err_new_validation), ShadowToast.getTextOfLatestToast());
        fill(dialog, "secret123", "lettersonly", "lettersonly");
        assertEquals(home.getString(R.string.lbl_err_new_validation), ShadowToast.getTextOfLatestToast());
        fill(dialog, "secret123", "secret123", "secret123");
        assertEquals(home.getString(R.string.lbl_err_same_password), ShadowToast.getTextOfLatestToast());
        fill(dialog, "secret123", "newpass456", "newpass457");
        assertEquals(home.getString(R.string.lbl_err_not_same_password), ShadowToast.getTextOfLatestToast());

        fill(dialog, "secret123", "newpass456", "newpass456");
        waitUntil("the new password at the backend", () -> {
            try {
                return "1".equals(post("userLogin", "email", email, "password", "newpass456").get("success").getAsString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
