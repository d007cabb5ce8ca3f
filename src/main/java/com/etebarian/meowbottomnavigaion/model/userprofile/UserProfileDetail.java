/*
 * Wraps the profile reply: success and message stay strings, and details is parsed into Details,
 * the type that ProfileDetail extends. If the details key is missing, getDetails returns null.
 */
package com.etebarian.meowbottomnavigaion.model.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getUserProfile_V2: details holds the user's profile.
 */
public class UserProfileDetail {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("details")
    @Expose
    private Details details;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Details getDetails() {
        return details;
    }
}
