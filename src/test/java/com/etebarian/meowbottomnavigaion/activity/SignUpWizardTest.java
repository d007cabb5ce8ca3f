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
import android.widget.Spinner;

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

/** J2: the e-mail sign-up wizard, its photo passing the backend's face check, ends in the registration and its verification mail. */
public class SignUpWizardTest extends JobTestBase {

    private LoginSignUpActivity screen;

    private void select(int page, int spinner, int position) {
        ((Spinner) screen.findViewById(page).findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery's answer for a picked picture with no file path: a PNG behind a content URI. */
    private Intent pickedPicture() throws Exception {
        Uri uri = Uri.parse("content://gallery.test/picture/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        resolver.registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        resolver.setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { }
        });
        return new Intent().setData(uri);
    }

    @Test
    public void signUpWithCheckedPhotoRegistersAndMailsVerification() throws Exception {
        grantLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.37);
        here.setLongitude(4.89);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locations.getAllProviders()) shadowOf(locations).setLastKnownLocation(provider, here);
        screen = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        click(screen.findViewById(R.id.diagonal_singup_click));

        click(screen.findViewById(R.id.lin_photo));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 1, 1);
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, pickedPicture());
        Dialog checking = ShadowDialog.getLatestDialog();
        waitUntil("the face check", () -> !checking.isShowing());

        String email = newEmail();
        ((EditText) screen.findViewById(R.id.edt_reg_name)).setText("Ada");
        ((EditText) screen.findViewById(R.id.edt_reg_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edt_reg_password)).setText("secret123");
        click(screen.findViewById(R.id.btn_sign_up));
        waitUntil("the relationship page", () -> screen.findViewById(R.id.lin_relation_ship).getVisibility() == View.VISIBLE);

        click(screen.findViewById(R.id.lin_long_term));
        screen.findViewById(R.id.lin_birth_date).performClick();
        waitUntil("the birth date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birth.updateDate(1990, 4, 5);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        select(R.id.lin_about_us, R.id.spi_gender, 2);
        select(R.id.lin_about_us, R.id.spi_sexuality, 1);
        select(R.id.lin_about_us, R.id.spi_height, 3);
        select(R.id.lin_about_us, R.id.spi_bodyType, 2);
        click(screen.findViewById(R.id.lin_about_us).findViewById(R.id.btn_next));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_looking_for).getVisibility());

        select(R.id.lin_looking_for, R.id.spi_look_gender, 1);
        select(R.id.lin_looking_for, R.id.spi_from_age, 8);
        select(R.id.lin_looking_for, R.id.spi_to_age, 6);
        select(R.id.lin_looking_for, R.id.spi_connection, 2);
        click(screen.findViewById(R.id.lin_looking_for).findViewById(R.id.btn_next));
        Intent[] next = new Intent[1];
        waitUntil("the log-in screen again", () -> (next[0] = nextStarted(screen)) != null);

        assertEquals(LoginSignUpActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(email));
        fetch(lastOutbox("to", email).get("text").replaceFirst(".*?(verify\\?token=\\S+).*", "$1"), null);
        JsonObject user = post("userLogin", "email", email, "password", "secret123").getAsJsonObject("details");
        assertEquals("Female 25-30 Male Dating long", String.join(" ", user.get("gender").getAsString(), user.get("partnerAgeGroup").getAsString(),
                user.get("lookinggender").getAsString(), user.get("lookingconnection").getAsString(), user.get("relationshiptype").getAsString()));
        assertTrue(user.get("image").getAsString().contains("/files/"));
    }
}
