/*
 * Gson fills success, message and image by key, and image stays null when the reply omits it. The
 * class does not extend BaseModel, so it declares success and message itself.
 */
package com.etebarian.meowbottomnavigaion.model.preference;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of onlyprofilepicupdate_V1: image is the new profile picture.
 */
public class PreferenceModel {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("image")
    @Expose
    private String image;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }
}
