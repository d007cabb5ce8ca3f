/*
 * Gson maps the top-level success and message strings and the nested details object, all read-only
 * through getters. Because details can be null, callers check it before reading any user field.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of log-in, social log-in and registration: details holds the signed-in user and is null
 * when success is not a success code.
 */
public class LoginResponse {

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
