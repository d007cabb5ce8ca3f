/*
 * Collects the sign-up answers as plain strings, each tied to a JSON key by SerializedName. Every
 * field starts null and stays null until its setter runs, so a step that skips a question leaves
 * that field unset. No setter checks, trims or converts its value, so numbers such as age, height,
 * latitude and longitude remain text in whatever format the caller wrote. Because the object is
 * Serializable, every value set so far is copied into the intent along with it, and the next
 * screen receives the answers already given.
 */
package com.etebarian.meowbottomnavigaion.model.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sign-up form, filled step by step and sent to register_V4 as parts of the same names. It
 * travels between the sign-up screens in an intent, so it is Serializable.
 */
public class RegisterRequestModel implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Stored exactly as setPassword receives it; the class applies no length or format rule to
     * this or to any other field.
     */
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Age is a string, not a number: a value such as "25" stays text, and any non-numeric input is
     * kept just the same.
     */
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("bodyType")
    @Expose
    private String bodyType;
    /**
     * Height is free text like age, so its unit and format depend entirely on what the caller
     * passes in.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("sexuality")
    @Expose
    private String sexuality;
    @SerializedName("lookingConnection")
    @Expose
    private String lookingConnection;
    @SerializedName("lookingGender")
    @Expose
    private String lookingGender;
    @SerializedName("partnerAgeGroup")
    @Expose
    private String partnerAgeGroup;
    @SerializedName("relationshipType")
    @Expose
    private String relationshipType;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Latitude and longitude are separate strings, so a full position needs both setters called;
     * nothing here links them to location or checks their range.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * logintype and social_id are independent fields here: the class keeps no rule between them,
     * so either one can be set without the other.
     */
    @SerializedName("logintype")
    @Expose
    private String logintype;
    @SerializedName("social_id")
    @Expose
    private String social_id;
    @SerializedName("reg_id")
    @Expose
    private String reg_id;
    @SerializedName("device_type")
    @Expose
    private String device_type;
    /**
     * The class never fills this in itself; created stays null unless setCreated is called.
     */
    @SerializedName("created")
    @Expose
    private String created;

    /**
     * Each getter and setter pair below reads or writes one field directly. A setter called twice
     * keeps only the last value, and a getter on a field never set returns null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSexuality() {
        return sexuality;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }

    public String getLookingConnection() {
        return lookingConnection;
    }

    public void setLookingConnection(String lookingConnection) {
        this.lookingConnection = lookingConnection;
    }

    public String getLookingGender() {
        return lookingGender;
    }

    public void setLookingGender(String lookingGender) {
        this.lookingGender = lookingGender;
    }

    public String getPartnerAgeGroup() {
        return partnerAgeGroup;
    }

    public void setPartnerAgeGroup(String partnerAgeGroup) {
        this.partnerAgeGroup = partnerAgeGroup;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public String getReg_id() {
        return reg_id;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
