/*
 * Gson fills the four strings by key, and nothing changes them afterwards. The field isSUperLike
 * differs from the JSON key isSuperLike, so only its @SerializedName links them; without it the
 * value would stay null.
 */
package com.etebarian.meowbottomnavigaion.model.cardlikemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user who liked this user. isSUperLike is "1" or "5" for a super like.
 */
public class Like {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("isSuperLike")
    @Expose
    private String isSUperLike;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIsSUperLike() {
        return isSUperLike;
    }
}
