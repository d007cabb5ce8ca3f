/*
 * Gson fills the three fields by their JSON keys, and nothing sets them afterwards.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of ImageRecognition: imageUrl is the stored profile picture when the uploaded image
 * was accepted.
 */
public class ImageRecognitionModel {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The key is matched exactly, so renaming it here would leave imageUrl null even when the
     * reply carries it.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
