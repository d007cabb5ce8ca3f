/*
 * Wraps the subscription reply: success and message are strings, alongside lists of Detail and
 * Addon objects. The getters return the lists themselves, so a change a caller makes to one also
 * shows up in this object. A key absent from the reply leaves its list null.
 */
package com.etebarian.meowbottomnavigaion.model.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of subscription3: the plans in details and the add-ons in addons. It travels in an
 * intent, so it is Serializable.
 */
public class SubScriptionList implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("details")
    @Expose
    private List<Detail> details;
    @SerializedName("addons")
    @Expose
    private List<Addon> addons;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public List<Addon> getAddons() {
        return addons;
    }
}
