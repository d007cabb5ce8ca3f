/*
 * Gson fills all three fields by their serialized names. None has a setter, so the parsed values
 * stay fixed, and any key missing from the reply leaves its field null, block_id included.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of blockuser. block_id names the new block, and unblock is later sent that id.
 */
public class BlockUserResponse {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("block_id")
    @Expose
    private String block_id;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getBlock_id() {
        return block_id;
    }
}
