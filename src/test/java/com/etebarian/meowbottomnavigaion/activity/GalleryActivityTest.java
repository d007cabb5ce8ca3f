/*
 * Tests the gallery screen against the local backend. Pictures uploaded straight to the backend
 * must appear in the grid, and a picked video must go through the trimmer, upload as the intro
 * video and then be deletable. The video test describes the chosen file to Robolectric's
 * media-metadata shadow. It hands results between activities with receiveResult, because nothing
 * runs the pick and trim screens on its own.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.etebarian.meowbottomnavigaion.video_trimmer.activity.TrimmerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The gallery shows the pictures the user has uploaded, and a short picked video uploads as the intro video within the plan's length. */
public class GalleryActivityTest extends JobTestBase {

    /** Uploads a one-pixel PNG to the user's gallery, as the gallery screen's upload does. */
    private static void upload(String userId) throws Exception {
        // A 1x1 PNG built with AWT keeps the upload small and needs no file on disk.
        java.awt.image.BufferedImage pixel = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(pixel, "png", png);
        HttpURLConnection c = (HttpURLConnection) new URL(ConstantData.Companion.getLIVE_BASE_URL() + "upload_images_V3").openConnection();
        c.setDoOutput(true);
        // The body is written by hand as multipart with boundary XyZ: a user_id field, then the
        // PNG as the image part, then the closing boundary.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n" + userId + "\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"image\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the answer completes the request, and it throws if the backend answers with an
        // error status.
        c.getInputStream().readAllBytes();
    }

    @Test
    public void showsUploadedPictures() throws Exception {
        String email = newEmail();
        String me = registerVerified(email, "secret123", "Bo", "Male");
        upload(me);
        upload(me);
        logIn(me, email);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rvGallery);
        // Two pictures and the empty slot that adds one.
        waitUntil("two pictures", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
    }

    /** A short picked video goes through the trimmer, whose result the gallery reads, and uploads as the intro video within the plan's length. */
    @Test
    public void shortPickedVideoUploadsAsIntroThroughTheTrimmer() throws Exception {
        MainActivity home = openHome("Ada", "Female");
        // The home screen stores the plan's intro-video length from the backend, and the gallery
        // checks picked videos against it, so it must be stored first.
        waitUntil("the plan's intro video length", () -> !PreferenceHelper.getStringPreference(home, ConstantData.Companion.getKEY_INTRO_VIDEO_MEMBERSHIP()).isEmpty());
        String me = PreferenceHelper.getStringPreference(home, ConstantData.Companion.getKEY_PREF_ID());
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The file's content is never decoded; duration, size and frame all come from the metadata
        // registered below.
        Files.write(clip.toPath(), new byte[4096]);
        Uri uri = Uri.fromFile(clip);
        // A five-second video, 64 pixels square, with a frame in its middle for the thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        // 2,500,000 µs is 2.5 s, the middle of the 5000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 2_500_000L, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.iv_video_upload).performClick();
        waitUntil("the video chooser", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = nextStarted(gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the URI as the pick result makes the gallery start the trimmer.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent trim = nextStarted(gallery);
        TrimmerActivity trimmer = Robolectric.buildActivity(TrimmerActivity.class, trim).setup().get();
        // The trimmer is built from the gallery's intent, and its result is handed back by hand,
        // as the system would do on a device.
        shadowOf(gallery).receiveResult(trim, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        waitUntil("the intro video at the backend", () -> {
            try {
                // Polls the backend because the upload finishes on network threads.
                return post("get_gallery_image_V2", "user_id", me).has("intro_video");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // Deleting the intro video takes its tile back to the empty slot.
        waitUntil("the delete button", () -> gallery.findViewById(R.id.tv_video_upload_delete).getVisibility() == View.VISIBLE);
        // Noting the current dialog makes the wait below require a new one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        gallery.findViewById(R.id.tv_video_upload_delete).performClick();
        waitUntil("the delete confirmation", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With both the delete button and the video view gone, the tile is the empty slot again.
        waitUntil("the video tile emptied", () -> gallery.findViewById(R.id.tv_video_upload_delete).getVisibility() == View.GONE
                && gallery.findViewById(R.id.video_show).getVisibility() == View.GONE);
    }
}
