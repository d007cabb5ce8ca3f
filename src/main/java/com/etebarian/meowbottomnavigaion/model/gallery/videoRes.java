/*
 * Gson maps the lowercase keys videoname and imagename onto the camel-case fields; without those
 * @SerializedName values both would stay null.
 */
package com.etebarian.meowbottomnavigaion.model.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of upload_intro_video: the stored video and its preview picture.
 */
public class videoRes {

    @SerializedName("videoname")
    @Expose
    private String videoName;
    @SerializedName("imagename")
    @Expose
    private String imageName;

    public String getVideoName() {
        return videoName;
    }

    public String getImageName() {
        return imageName;
    }
}
