/*
 * Gson fills success, message and the details array. Each element becomes the Detail of this
 * package, not the card stack or friends Detail of the same name.
 */
package com.etebarian.meowbottomnavigaion.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of userNotifications: one page of the user's notifications.
 */
public class NotificationListRes {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("details")
    @Expose
    private ArrayList<Detail> details;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Detail> getDetails() {
        return details;
    }
}
