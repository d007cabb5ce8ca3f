/*
 * Drives the e-mail sign-up wizard end to end on LoginSignUpActivity. The flow is: grant rights
 * and a location, pick a gallery photo served through a fake content resolver, fill the card, then
 * answer the relationship, about-us and looking-for pages. The second test replays the same path
 * to trigger each refusal in turn. The helpers share the screen field and depend on call order:
 * openSignUpCard, then pickPhoto, then signUp, then answerWizard.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The e-mail sign-up wizard, its photo passing the backend's face check, ends in the registration; and the wizard's refusals. */
public class SignUpWizardTest extends JobTestBase {

    /**
     * Assigned only by openSignUpCard and used by every other helper, so that helper must run
     * first in each test.
     */
    private LoginSignUpActivity screen;

    /** Opens the sign-up card, with a location to register from and the rights the photo step asks for. */
    private void openSignUpCard() {
        grantLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The same fixed location is set as the last known fix for every provider, so any provider
        // the screen asks returns a location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.37);
        here.setLongitude(4.89);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locations.getAllProviders()) shadowOf(locations).setLastKnownLocation(provider, here);
        screen = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        click(screen.findViewById(R.id.diagonal_singup_click));
    }

    /**
     * Encodes a blank 64x64 RGB image as PNG bytes, a file that decodes as a picture, unlike the
     * plain text bytes used in the refusal test.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** Picks a file in the gallery, one with no file path behind its content URI, and waits for the face check. */
    private void pickPhoto(byte[] content) {
        click(screen.findViewById(R.id.lin_photo));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The URI ends in the content length, so two picks in one test get different URIs. For
        // example, the 13 bytes of "not a picture" and the PNG's larger size.
        Uri uri = Uri.parse("content://gallery.test/picture/" + content.length);
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        resolver.registerInputStream(uri, new ByteArrayInputStream(content));
        // Every column lookup returns index 0 and every string returns null, so a path query on
        // this URI finds a row with no file path behind it.
        resolver.setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { }
        });
        // Answers the activity the chooser just started with the picked URI as its result.
        // nextStarted must return that same intent for the result to be matched.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().setData(uri));
        // The latest dialog right after the result is taken as the check's progress dialog. The
        // wait ends when that dialog is dismissed.
        Dialog checking = ShadowDialog.getLatestDialog();
        waitUntil("the face check", () -> !checking.isShowing());
    }

    /** Fills the sign-up card and waits for the backend's e-mail check. */
    private void signUp(String email) {
        ((EditText) screen.findViewById(R.id.edt_reg_name)).setText("Ada");
        ((EditText) screen.findViewById(R.id.edt_reg_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edt_reg_password)).setText("secret123");
        // The sign-up button starts the backend e-mail check. The dialog that appears next is
        // waited on, just as in pickPhoto.
        click(screen.findViewById(R.id.btn_sign_up));
        Dialog checking = ShadowDialog.getLatestDialog();
        waitUntil("the e-mail check", () -> !checking.isShowing());
    }

    private void pickBirthDate() {
        screen.findViewById(R.id.lin_birth_date).performClick();
        // The picker may open asynchronously, so the test waits for a dialog of that type before
        // casting.
        waitUntil("the birth date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (1990, 4, 5) is 5 May 1990.
        birth.updateDate(1990, 4, 5);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback before the next page's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the page's spinners in order ({spinner, position, message while unanswered}), each refusal checked first when asked. */
    private void answer(int page, int[][] spinners, boolean checkRefusals) {
        // Each page has its own button with the btn_next id, so Next is looked up inside the
        // page's view.
        View next = screen.findViewById(page).findViewById(R.id.btn_next);
        for (int[] s : spinners) {
            // With refusals on, Next is pressed before each spinner is set. The toast must then
            // name the first unanswered spinner. On the about-us page the first press expects the
            // gender message, and after gender is set the next press expects the sexuality
            // message.
            if (checkRefusals) {
                click(next);
                assertEquals(screen.getString(s[2]), ShadowToast.getTextOfLatestToast());
            }
            ((Spinner) screen.findViewById(page).findViewById(s[0])).setSelection(s[1]);
            // Idling lets the spinner's selection listener run before the next press or check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final press, with every spinner answered, moves to the next page.
        click(next);
    }

    private void answerWizard(boolean checkRefusals) {
        assertTrue("the relationship page shows", screen.findViewById(R.id.lin_relation_ship).isShown());
        click(screen.findViewById(R.id.lin_long_term));
        if (checkRefusals) {
            // This check must come before pickBirthDate, because it relies on no birth date being
            // picked yet.
            click(screen.findViewById(R.id.lin_about_us).findViewById(R.id.btn_next));
            assertEquals(screen.getString(R.string.lbl_err_select_birthdate), ShadowToast.getTextOfLatestToast());
        }
        pickBirthDate();
        // Each row is {spinner id, position to select, message expected while unanswered}. The
        // positions picked here are what the registration test later reads back from the backend.
        answer(R.id.lin_about_us, new int[][] {{R.id.spi_gender, 2, R.string.lbl_err_select_gender},
            {R.id.spi_sexuality, 1, R.string.lbl_err_select_sexuality}, {R.id.spi_height, 3, R.string.lbl_err_select_height},
            {R.id.spi_bodyType, 2, R.string.lbl_err_select_body_type}}, checkRefusals);
        assertTrue("the looking-for page shows", screen.findViewById(R.id.lin_looking_for).isShown());
        answer(R.id.lin_looking_for, new int[][] {{R.id.spi_look_gender, 1, R.string.lbl_err_select_look_gender},
            {R.id.spi_from_age, 8, R.string.lbl_err_select_from_age}, {R.id.spi_to_age, 6, R.string.lbl_err_select_to_age},
            {R.id.spi_connection, 2, R.string.lbl_err_select_connection}}, checkRefusals);
    }

    @Test
    public void signUpWithCheckedPhotoRegistersAndMailsVerification() throws Exception {
        openSignUpCard();
        pickPhoto(png());
        ImageView photo = screen.findViewById(R.id.iv_logo);
        // The image counts as replaced once it has a drawable not created from the default logo
        // resource.
        waitUntil("the checked photo on the card", () -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.app_logo_without_text);
        String email = newEmail();
        signUp(email);
        answerWizard(false);
        Intent[] next = new Intent[1];
        // Waits for the screen to start its next activity after the last page.
        waitUntil("the log-in screen again", () -> (next[0] = nextStarted(screen)) != null);

        assertEquals(LoginSignUpActivity.class.getName(), next[0].getComponent().getClassName());
        // The toast must contain the address, so it refers to this sign-up's verification mail.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(email));
        openVerificationLink(email);
        JsonObject user = post("userLogin", "email", email, "password", "secret123").getAsJsonObject("details");
        // The five profile fields are joined by spaces and compared as one string, so a mismatch
        // shows all of them at once.
        assertEquals("Female 25-30 Male Dating long", String.join(" ", user.get("gender").getAsString(), user.get("partnerAgeGroup").getAsString(),
                user.get("lookinggender").getAsString(), user.get("lookingconnection").getAsString(), user.get("relationshiptype").getAsString()));
        assertTrue(user.get("image").getAsString().contains("/files/"));
    }

    @Test
    public void refusesFileWithoutPictureTakenAddressAndUnansweredPages() throws Exception {
        String taken = newEmail();
        // Registered beforehand so a later sign-up with the same address is refused.
        registerVerified(taken, "secret123", "Bo", "Male");
        openSignUpCard();
        pickPhoto("not a picture".getBytes());
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        // A file that does not decode as an image gets an alert instead of passing the face check.
        assertEquals("No picture could be read from this file", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-up right after the refused file must fail with the image message, because no photo
        // was accepted.
        signUp(newEmail());
        assertEquals(screen.getString(R.string.lbl_err_image), ShadowToast.getTextOfLatestToast());

        // A valid photo is picked first, so the next refusal can only come from the e-mail check.
        pickPhoto(png());
        signUp(taken);
        assertEquals("This e-mail is already registered", ShadowToast.getTextOfLatestToast());
        // The relationship page staying GONE shows that a refused address never opens the wizard.
        assertEquals(View.GONE, screen.findViewById(R.id.lin_relation_ship).getVisibility());
        signUp(newEmail());
        // With a fresh address the wizard opens, and every page's refusals are checked before it
        // is answered.
        answerWizard(true);
        waitUntil("the registration", () -> nextStarted(screen) != null);
    }
}
