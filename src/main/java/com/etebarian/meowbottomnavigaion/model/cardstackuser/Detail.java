/*
 * Gson fills the five card values by key, all as strings, and the getters only read them back.
 * matchPercent holds the number as text, for example "85", so a caller must parse it before any
 * arithmetic, and it is null when the reply omits it.
 */
package com.etebarian.meowbottomnavigaion.model.cardstackuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user card of the card stack. matchPercent is how well the user matches, as text.
 */
public class Detail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("matchPercent")
    @Expose
    private String matchPercent;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getMatchPercent() {
        return matchPercent;
    }
}
