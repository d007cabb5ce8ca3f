/*
 * Holds the signed-in user's profile as Gson parses it, each field bound to its JSON key by
 * @SerializedName and read back only through a getter. Most values are strings even where they
 * look numeric or boolean, such as id, quickbox_id, chatPortNo and is_verified, so callers parse
 * or compare text. Only features is a nested object.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as log-in and registration return it. chatURL and chatPortNo give the chat
 * server, and features the user's feature allowances. Every value may be null.
 */
public class Details {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("social_id")
    @Expose
    private String socialId;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The key keeps the server's camel case, and the value is one string rather than separate
     * bounds.
     */
    @SerializedName("partnerAgeGroup")
    @Expose
    private String partnerAgeGroup;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * Bound to the key quickbox_id; the value is text, so any numeric use needs parsing first.
     */
    @SerializedName("quickbox_id")
    @Expose
    private String quickboxId;
    @SerializedName("features")
    @Expose
    private Features features;
    @SerializedName("chatURL")
    @Expose
    private String chatURL;
    /**
     * The port arrives as text, so a caller needing a number must parse it, and a null or
     * non-numeric value makes Integer.parseInt throw.
     */
    @SerializedName("chatPortNo")
    @Expose
    private String chatPortNo;
    /**
     * The field and getter keep the JSON name; the value is text, so callers compare it as a
     * string rather than a boolean.
     */
    @SerializedName("is_verified")
    @Expose
    private String is_verified;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getUserType() {
        return userType;
    }

    public String getPhone() {
        return phone;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getImage() {
        return image;
    }

    public String getPartnerAgeGroup() {
        return partnerAgeGroup;
    }

    public String getLocation() {
        return location;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getQuickboxId() {
        return quickboxId;
    }

    public Features getFeatures() {
        return features;
    }

    public String getChatURL() {
        return chatURL;
    }

    public String getChatPortNo() {
        return chatPortNo;
    }

    public String getIs_verified() {
        return is_verified;
    }
}
