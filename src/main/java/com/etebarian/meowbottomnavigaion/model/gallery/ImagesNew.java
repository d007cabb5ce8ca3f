/*
 * Holds one media entry parsed by Gson, with image, video and media-type strings taken from the
 * keys "Image", "um_video" and "um_media_type", plus a local canShow flag.
 */
package com.etebarian.meowbottomnavigaion.model.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImagesNew {


    @SerializedName("Image")
    @Expose
    private String image;

    @SerializedName("um_video")
    @Expose
    private String um_video;

    @SerializedName("um_media_type")
    @Expose
    private String um_media_type;

    private Boolean canShow=true;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUm_video() {
        return um_video;
    }

    public void setUm_video(String um_video) {
        this.um_video = um_video;
    }

    public String getUm_media_type() {
        return um_media_type;
    }

    public void setUm_media_type(String um_media_type) {
        this.um_media_type = um_media_type;
    }

    public Boolean canShow() {
        return canShow;
    }

    public void setCanShow(Boolean canShow) {
        this.canShow = canShow;
    }
}
