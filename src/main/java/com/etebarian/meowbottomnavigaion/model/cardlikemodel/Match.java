/*
 * Holds one friend as Gson parses it, plus a local online flag. block_id and active are its only
 * mutable parts: setBlock_id records or clears a block, and MarkSenderActiveCallback sets active
 * once chat loads the friend.
 */
package com.etebarian.meowbottomnavigaion.model.cardlikemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A matched friend of the friends list. block_id is set while this user blocks the friend and
 * empty otherwise; active is true while the friend is online in chat. It travels in an intent, so
 * it is Serializable.
 */
public class Match implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("block_id")
    @Expose
    private String block_id;
    private boolean active;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
