/*
 * Holds a name, number and picture from the address book, filled through the setters rather than
 * parsed. Its @SerializedName keys equal the field names, so any Gson JSON of it uses contactImg,
 * contactName and contactNo, unlike ContactModel's snake_case keys.
 */
package com.etebarian.meowbottomnavigaion.model.contact_sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A contact read from the phone's address book.
 */
public class localcontactmodel {

    @SerializedName("contactImg")
    @Expose
    private String contactImg;
    @SerializedName("contactName")
    @Expose
    private String contactName;
    @SerializedName("contactNo")
    @Expose
    private String contactNo;

    public String getContactImg() {
        return contactImg;
    }

    public void setContactImg(String contactImg) {
        this.contactImg = contactImg;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }
}
