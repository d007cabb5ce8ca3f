/*
 * The picture's JSON key is the capitalised Image, bound only through @SerializedName. setImage
 * lets code change the picture after parsing, while the media type stays as parsed.
 */
package com.etebarian.meowbottomnavigaion.model.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gallery picture. um_media_type is "1" for a video; an Image with no picture is the grid's
 * add slot.
 */
public class Image {

    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("um_media_type")
    @Expose
    private String um_media_type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUm_media_type() {
        return um_media_type;
    }
}
