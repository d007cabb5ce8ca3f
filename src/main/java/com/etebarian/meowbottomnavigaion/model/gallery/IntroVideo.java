/*
 * Maps one JSON record with the keys um_id, um_user_id, um_image1 and um_video1 onto four String
 * fields through Gson, each reached by a plain getter and setter.
 */
package com.etebarian.meowbottomnavigaion.model.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IntroVideo {

    /**
     * No field here has an initializer, so any key missing from the JSON leaves its field null
     * rather than the empty string the preference models start with.
     */
    @SerializedName("um_id")
    @Expose
    private String umId;
    @SerializedName("um_user_id")
    @Expose
    private String umUserId;
    @SerializedName("um_image1")
    @Expose
    private String umImage1;
    @SerializedName("um_video1")
    @Expose
    private String umVideo1;

    public String getUmId() {
        return umId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public String getUmUserId() {
        return umUserId;
    }

    public void setUmUserId(String umUserId) {
        this.umUserId = umUserId;
    }

    public String getUmImage1() {
        return umImage1;
    }

    public void setUmImage1(String umImage1) {
        this.umImage1 = umImage1;
    }

    public String getUmVideo1() {
        return umVideo1;
    }

    public void setUmVideo1(String umVideo1) {
        this.umVideo1 = umVideo1;
    }

}
