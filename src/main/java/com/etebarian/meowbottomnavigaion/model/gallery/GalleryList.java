/*
 * Gson fills success, the images array and the nested intro_video object. introVideo is linked to
 * that key through @SerializedName and stays null when the reply lacks it.
 */
package com.etebarian.meowbottomnavigaion.model.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_gallery_image_V2: the user's pictures and intro video.
 */
public class GalleryList {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("images")
    @Expose
    private List<Image> images;
    @SerializedName("intro_video")
    @Expose
    private IntroVideo introVideo;

    public String getSuccess() {
        return success;
    }

    public List<Image> getImages() {
        return images;
    }

    public IntroVideo getIntroVideo() {
        return introVideo;
    }
}
