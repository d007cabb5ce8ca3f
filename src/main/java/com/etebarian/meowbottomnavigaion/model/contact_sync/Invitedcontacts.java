/*
 * Gson fills contact_number from the reply, and the number stays text exactly as sent, with no
 * formatting applied.
 */
package com.etebarian.meowbottomnavigaion.model.contact_sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A phone number this user has already invited.
 */
public class Invitedcontacts {

    @SerializedName("contact_number")
    @Expose
    private String contact_number;

    public String getContact_number() {
        return contact_number;
    }
}
