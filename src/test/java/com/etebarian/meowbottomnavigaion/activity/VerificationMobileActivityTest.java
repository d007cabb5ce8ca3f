/*
 * Covers both ways of finishing a phone sign-up. On the phone screen, a number too short is
 * refused with a toast, and a valid one registers and returns to log-in. On the OTP screen, the
 * code read from the backend's SMS outbox is typed one digit per box, and that also registers and
 * returns to log-in. Each test then asks the backend about the phone or e-mail it used.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel;

import nl.cydalix.countrycodepickerdialog.models.CountryCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone verification registers the account with the picked dial code and number, and with the code sent by SMS. */
public class VerificationMobileActivityTest extends JobTestBase {

    /** The sign-up card's answers, as the log-in screen hands them on. */
    private static RegisterRequestModel signUp(String name, String email) {
        // Fills only name, e-mail and password. Phone is added by the test that needs it.
        RegisterRequestModel model = new RegisterRequestModel();
        model.setName(name);
        model.setEmail(email);
        model.setPassword("secret123");
        return model;
    }

    @Test
    public void registersWithPhoneAndReturnsToLogIn() throws Exception {
        RegisterRequestModel model = signUp("Yan", newEmail());
        VerificationMobileActivity screen = Robolectric.buildActivity(VerificationMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationMobileActivity.class).putExtra("regModel", model)).setup().get();
        // Calls the picker callback directly to set +31 without opening its dialog.
        screen.onCountryCodeSelected(new CountryCode("Netherlands", "NL", "+31"));
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("6123");
        screen.findViewById(R.id.btn_otp).performClick();
        // The four-digit number 6123 must be refused with this toast. The same screen is then
        // reused with a nine-digit number.
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_phone)).setText("612345678");
        screen.findViewById(R.id.btn_otp).performClick();
        Intent[] next = new Intent[1];
        waitUntil("the log-in screen", () -> (next[0] = nextStarted(screen)) != null);
        assertEquals(LoginSignUpActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored number is the dial code followed by the entered digits, +31612345678. A
        // success of "0" for it is what this test accepts as the registered account.
        assertEquals("0", post("checkUserPhoneNumber", "phone", "+31612345678").get("success").getAsString());
    }

    @Test
    public void codeFromSmsRegisters() throws Exception {
        String email = newEmail();
        RegisterRequestModel model = signUp("Zoe", email);
        model.setPhone("+31687654321");
        OTPVerificationActivity screen = Robolectric.buildActivity(OTPVerificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OTPVerificationActivity.class).putExtra("regModel", model)).setup().get();
        // Waits for the outbox entry addressed to the model's phone, which appears after the
        // screen opens.
        waitUntil("the SMS", () -> lastOutbox("to", "+31687654321") != null);
        String code = lastOutbox("to", "+31687654321").get("text");
        int[] boxes = {R.id.edt_first, R.id.edt_second, R.id.edt_third, R.id.edt_forth, R.id.edt_fifth, R.id.edt_sixth};
        // Each of the six boxes gets one character, so the code must be at least six characters
        // long. A code of 482913 puts 4 in the first box and 3 in the sixth.
        for (int i = 0; i < boxes.length; i++) ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        screen.findViewById(R.id.btn_verify_otp).performClick();
        Intent[] next = new Intent[1];
        waitUntil("the log-in screen", () -> (next[0] = nextStarted(screen)) != null);
        assertEquals(LoginSignUpActivity.class.getName(), next[0].getComponent().getClassName());
        // The e-mail check reporting "0" is what confirms that this test's address was registered.
        assertEquals("0", post("checkUserEmail", "email", email).get("success").getAsString());
    }
}
