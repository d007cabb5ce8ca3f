package com.etebarian.meowbottomnavigaion.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J17: the gallery shows the pictures the user has uploaded. */
public class GalleryActivityTest extends JobTestBase {

    /** Uploads a one-pixel PNG to the user's gallery, as the gallery screen's upload does. */
    private static void upload(String userId) throws Exception {
        java.awt.image.BufferedImage pixel = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(pixel, "png", png);
        HttpURLConnection c = (HttpURLConnection) new URL(ConstantData.Companion.getLIVE_BASE_URL() + "upload_images_V3").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n" + userId + "\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"image\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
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
}
