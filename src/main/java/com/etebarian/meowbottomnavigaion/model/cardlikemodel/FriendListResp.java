/*
 * Gson binds success and the match array to the two fields, each array element becoming a Match.
 * The list is null if the reply leaves match out.
 */
package com.etebarian.meowbottomnavigaion.model.cardlikemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of likeYouUsers read as the friends list: match holds the matched friends.
 */
public class FriendListResp {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("match")
    @Expose
    private List<Match> match;

    public String getSuccess() {
        return success;
    }

    public List<Match> getMatch() {
        return match;
    }
}
