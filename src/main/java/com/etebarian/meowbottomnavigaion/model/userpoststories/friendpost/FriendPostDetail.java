/*
 * Keeps the name and image strings parsed from JSON under those keys. Nothing sets them after
 * parsing, and a key absent from the reply makes its getter return null.
 */
package com.etebarian.meowbottomnavigaion.model.userpoststories.friendpost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A friend whose story is shown in the stories row.
 */
public class FriendPostDetail {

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
