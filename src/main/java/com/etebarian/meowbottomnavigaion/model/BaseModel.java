/*
 * Gson fills both fields from the reply by their serialized names. With no setters, they stay as
 * parsed, and either is null when the reply omits it.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the endpoints that only report an outcome: success is text that callers compare with
 * ConstantData.KEY_SUCCESS, and message is shown to the user. The preference list models extend it.
 */
public class BaseModel {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
