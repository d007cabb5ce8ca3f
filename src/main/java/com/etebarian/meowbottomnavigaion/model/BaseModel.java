package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the endpoints that only report an outcome: success is text ("1" on success) and
 * message is shown to the user. The list models of the preferences screens extend it.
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
