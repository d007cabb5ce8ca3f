/*
 * Holds one preference group parsed from JSON, with id and group_name filled from the keys named
 * in SerializedName. Nothing here sets them again afterwards, and a missing key reads back as
 * null.
 */
package com.etebarian.meowbottomnavigaion.model.preferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group of preference questions; questions name it by q_group_id.
 */
public class GroupModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("group_name")
    @Expose
    private String group_name;

    public String getId() {
        return id;
    }

    public String getGroup_name() {
        return group_name;
    }
}
