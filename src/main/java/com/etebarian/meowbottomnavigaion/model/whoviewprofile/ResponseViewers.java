/*
 * Wraps the viewers reply. totalcount stays a string rather than a number, and getData returns the
 * list itself, which is null when the data key is absent.
 */
package com.etebarian.meowbottomnavigaion.model.whoviewprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of WhoViewedMyProfile: totalcount viewers, listed in data.
 */
public class ResponseViewers {

    @SerializedName("totalcount")
    @Expose
    private String totalcount;
    @SerializedName("data")
    @Expose
    private ArrayList<Data> data;

    public String getTotalcount() {
        return totalcount;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
