/*
 * Gson fills the seven notification strings by key, and the getters only read them. The flags are
 * text, so "0" and "1" are compared as strings, not numbers, and time is kept as the server's text
 * with no parsing here.
 */
package com.etebarian.meowbottomnavigaion.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification. status is "0" while unread, and isSuperLike "1" for a super like.
 */
public class Detail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The field and getter keep the camel case of the key, and the value is compared with "1" as a
     * string.
     */
    @SerializedName("isSuperLike")
    @Expose
    private String isSuperLike;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("message")
    @Expose
    private String message;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getIsSuperLike() {
        return isSuperLike;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }
}
