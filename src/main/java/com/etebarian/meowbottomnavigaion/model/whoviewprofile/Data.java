/*
 * Holds a viewer's name and image strings as parsed from JSON under those keys. There are no
 * setters, and a missing key reads back as null.
 */
package com.etebarian.meowbottomnavigaion.model.whoviewprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user who viewed this user's profile.
 */
public class Data {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
