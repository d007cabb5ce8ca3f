/*
 * Checks the log-in and sign-up screen end to end, in Robolectric and against the backend. Each
 * test builds the activity visible through open(), types into the fields directly and clicks. It
 * then reads the toast, the stored preferences, the outbox, or the Intent the screen started.
 * Field checks run in a fixed order, so each case changes only the one field that should fail
 * next. A missing next screen, shown by a null nextStarted, is how a refusal is confirmed.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The log-in and sign-up screen: e-mail log-in, Google and Facebook up to their gate, forgot password, and its field rules. */
public class LoginSignUpActivityTest extends JobTestBase {

    /**
     * Location is granted before the build; setup plus visible attaches the views so they get a
     * layout, which the size and visibility checks need.
     */
    private LoginSignUpActivity open() {
        grantLocation();
        return Robolectric.buildActivity(LoginSignUpActivity.class).setup().visible().get();
    }

    /**
     * Sets the text in one call, without key events.
     */
    private static void type(LoginSignUpActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void emailLogInSetsUpChatSessionAndOpensHome() throws Exception {
        String email = newEmail();
        String id = registerVerified(email, "secret123", "Bea", "Female");
        LoginSignUpActivity screen = open();
        View logIn = screen.findViewById(R.id.btn_login);
        // Runs pending main-looper work so the button has been laid out; before that, getWidth and
        // getHeight are 0 and the rectangle would be empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Asks the ancestors to bring the whole button on screen at once; the assertion then
        // proves that some parent could scroll it into sight.
        logIn.requestRectangleOnScreen(new Rect(0, 0, logIn.getWidth(), logIn.getHeight()), true);
        assertTrue("the log-in button scrolls into sight", logIn.getGlobalVisibleRect(new Rect()));
        type(screen, R.id.edt_email, email);
        type(screen, R.id.edt_password, "secret123");
        click(logIn);
        Intent[] next = new Intent[1];
        // The assignment inside the check keeps the Intent of the screen that was started.
        waitUntil("the home screen", () -> (next[0] = nextStarted(screen)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored id must be the one registration returned.
        assertEquals(id, PreferenceHelper.getStringPreference(RuntimeEnvironment.getApplication(), ConstantData.Companion.getKEY_PREF_ID()));
        // A stored QbUser with a non-null id is what marks the chat session as set up.
        assertNotNull(PreferenceHelper.getQbUser(RuntimeEnvironment.getApplication()).getId());
    }

    @Test
    public void forgotPasswordMailsResetLink() throws Exception {
        String email = newEmail();
        registerVerified(email, "secret123", "Cid", "Male");
        LoginSignUpActivity screen = open();
        type(screen, R.id.edt_email, email);
        click(screen.findViewById(R.id.tv_forgot_password));
        // Only the address is typed; the newest outbox message sent to it must carry this subject.
        waitUntil("the reset mail", () -> "Reset your password".equals(lastOutbox("to", email).get("subject")));
    }

    @Test
    public void logInRefusesBadFieldsAndUnverifiedAccount() throws Exception {
        LoginSignUpActivity screen = open();
        // With both fields empty, the e-mail message comes first; a text without a valid address
        // form then gets the valid-e-mail message.
        click(screen.findViewById(R.id.btn_login));
        assertEquals(screen.getString(R.string.lbl_err_email), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_email, "not-an-address");
        click(screen.findViewById(R.id.btn_login));
        assertEquals(screen.getString(R.string.lbl_err_valid_email), ShadowToast.getTextOfLatestToast());

        String email = newEmail();
        // register_V4 without the verify step leaves an unverified account, so log-in should show
        // the resend link and start nothing.
        post("register_V4", "email", email, "password", "secret123", "name", "Dee");
        type(screen, R.id.edt_email, email);
        type(screen, R.id.edt_password, "secret123");
        click(screen.findViewById(R.id.btn_login));
        waitUntil("the resend-verification link", () -> screen.findViewById(R.id.tv_verify_email).getVisibility() == View.VISIBLE);
        assertNull(nextStarted(screen));
    }

    @Test
    public void signUpRefusesMissingNameBadAddressWeakPasswordAndNoPhoto() {
        LoginSignUpActivity screen = open();
        // Each row holds name, e-mail, password and expected toast. A missing name fails first,
        // then "new@mail", then the seven-character and the letters-only passwords. The last row
        // has every field valid but no photo, so it gets the image message.
        String[][] cases = {
            {"", "new@mail.test", "secret123", screen.getString(R.string.lbl_err_username)},
            {"Lou", "new@mail", "secret123", screen.getString(R.string.lbl_err_valid_email)},
            {"Lou", "new@mail.test", "abc1234", screen.getString(R.string.lbl_err_valid_password)},
            {"Lou", "new@mail.test", "abcdefghi", screen.getString(R.string.lbl_err_valid_password)},
            {"Lou", "new@mail.test", "secret123", screen.getString(R.string.lbl_err_image)}};
        for (String[] c : cases) {
            // All three fields are retyped for every row, so no value carries over from the row
            // before.
            type(screen, R.id.edt_reg_name, c[0]);
            type(screen, R.id.edt_reg_email, c[1]);
            type(screen, R.id.edt_reg_password, c[2]);
            click(screen.findViewById(R.id.btn_sign_up));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the five refused sign-ups started another screen.
        assertNull(nextStarted(screen));
    }

    @Test
    public void googleAndFacebookOpenTheirSignInPages() {
        LoginSignUpActivity screen = open();
        // Each click's started Intent is read straight away, before the next click, so the two are
        // not mixed up; the test goes no further than the page each one opens.
        click(screen.findViewById(R.id.lin_google));
        Intent google = nextStarted(screen);
        click(screen.findViewById(R.id.lin_facebook_login));
        Intent facebook = nextStarted(screen);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
    }
}
