/*
 * Serves two sources with one shape: Gson fills the fields from a server reply, while the setters
 * let code fill in a contact read from the phone. Every field starts as an empty string, and
 * nothing else constrains the values, so a row only holds what its source supplied.
 */
package com.etebarian.meowbottomnavigaion.model.contact_sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One contact of the contact list: a user of the app sent by the server, or a number read from
 * the phone. typeContact tells the two apart, and frdStatus is the friend request state ("3" once
 * this user has sent one). A number from the phone has no id, name, image or status: those read
 * as empty, as the list's rows, its sort and its searches by id expect.
 */
public class ContactModel {

    /**
     * A key missing from the reply keeps this empty default, but an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("image")
    @Expose
    private String image = "";
    @SerializedName("about_me")
    @Expose
    private String aboutMe = "";
    @SerializedName("frd_status")
    @Expose
    private String frdStatus = "";
    @SerializedName("contact_name")
    @Expose
    private String contactName = "";
    @SerializedName("contact_number")
    @Expose
    private String contactNo = "";
    @SerializedName("contact_img")
    @Expose
    private String contactImg = "";
    @SerializedName("type_contact")
    @Expose
    private String typeContact = "";

    public String getId() {
        return id;
    }

    /**
     * Each setter stores exactly what it is given, so passing null replaces the empty default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getFrdStatus() {
        return frdStatus;
    }

    public void setFrdStatus(String frdStatus) {
        this.frdStatus = frdStatus;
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

    public String getContactImg() {
        return contactImg;
    }

    public void setContactImg(String contactImg) {
        this.contactImg = contactImg;
    }

    public String getTypeContact() {
        return typeContact;
    }

    public void setTypeContact(String typeContact) {
        this.typeContact = typeContact;
    }
}
