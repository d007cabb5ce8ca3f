/*
 * Gson fills like from the reply's like array. The list is null when the key is missing and empty
 * when the array is empty.
 */
package com.etebarian.meowbottomnavigaion.model.cardlikemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of likeYouUsers read for the connections screen: like holds the users who liked this user.
 */
public class CardFavoriteResp {

    @SerializedName("like")
    @Expose
    private List<Like> like;

    public List<Like> getLike() {
        return like;
    }
}
