/*
 * Gson fills the success flag and the two arrays by key, each element becoming a ContactModel or
 * an Invitedcontacts. Either list is null when its key is missing and empty when its array is
 * empty.
 */
package com.etebarian.meowbottomnavigaion.model.contact_sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of responcecontactsync: data holds the phone contacts that use the app, and
 * invitedcontacts the numbers already invited.
 */
public class ContactList {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("data")
    @Expose
    private List<ContactModel> data;
    @SerializedName("invitedcontacts")
    @Expose
    private List<Invitedcontacts> invitedcontacts;

    public String getSuccess() {
        return success;
    }

    public List<ContactModel> getData() {
        return data;
    }

    public List<Invitedcontacts> getInvitedcontacts() {
        return invitedcontacts;
    }
}
