/*
 * Maps one recorded-video entry from JSON onto string fields, one per key, with getters and no
 * setters. Every value stays text, including numeric ones such as height, width and length, so
 * callers must parse them themselves. A key absent from the reply leaves its getter returning
 * null.
 */
package com.etebarian.meowbottomnavigaion.model.videostreaming_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A recorded stream offered beside the live ones; recordingURL is where it plays from.
 */
public class Offlinevideos {

    @SerializedName("author")
    @Expose
    private String author;
    @SerializedName("broadcast_id")
    @Expose
    private String broadcast_id;
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Height and width are separate strings; nothing here relates them to each other or checks
     * that they are numbers.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ingestChannel")
    @Expose
    private String ingestChannel;
    /**
     * Length is kept as the reply's text, so its unit depends on the reply, not on this class.
     */
    @SerializedName("length")
    @Expose
    private String length;
    /**
     * A SerializedName must match the reply's key letter for letter, so minites_left cannot be
     * renamed here unless the reply changes too.
     */
    @SerializedName("minites_left")
    @Expose
    private String minites_left;
    @SerializedName("preview")
    @Expose
    private String preview;
    @SerializedName("resourceUri")
    @Expose
    private String resourceUri;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("recordingURL")
    @Expose
    private String recordingURL;
    /**
     * Name, image and location arrive in the same entry as the video fields and are parsed the
     * same way.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("location")
    @Expose
    private String location;

    public String getAuthor() {
        return author;
    }

    public String getBroadcast_id() {
        return broadcast_id;
    }

    public String getCreated() {
        return created;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIngestChannel() {
        return ingestChannel;
    }

    public String getLength() {
        return length;
    }

    public String getMinites_left() {
        return minites_left;
    }

    public String getPreview() {
        return preview;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getType() {
        return type;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWidth() {
        return width;
    }

    public String getRecordingURL() {
        return recordingURL;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLocation() {
        return location;
    }
}
