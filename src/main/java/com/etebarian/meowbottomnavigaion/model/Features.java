/*
 * Gson model for a features payload. It holds three lists read from super_likes, profileview and
 * picture_view, plus a streaming string, each mapped from the JSON key in its SerializedName.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Features {

    /**
     * The lists start as null, so a response without the key leaves the getter returning null
     * rather than an empty list.
     */
    @SerializedName("super_likes")
    @Expose
    private List<SuperLike> superLikes = null;
    @SerializedName("profileview")
    @Expose
    private List<Profileview> profileview = null;

    @SerializedName("picture_view")
    @Expose
    private List<PictureView> pictureView = null;

    /**
     * Kept as the raw string from the payload; no parsing happens here.
     */
    @SerializedName("streaming")
    @Expose
    private String streaming;

    public List<SuperLike> getSuperLikes() {
        return superLikes;
    }

    public void setSuperLikes(List<SuperLike> superLikes) {
        this.superLikes = superLikes;
    }

    public List<Profileview> getProfileview() {
        return profileview;
    }

    public void setProfileview(List<Profileview> profileview) {
        this.profileview = profileview;
    }

    public List<PictureView> getPictureView() {
        return pictureView;
    }

    public void setPictureView(List<PictureView> pictureView) {
        this.pictureView = pictureView;
    }

    public String getStreaming() {
        return streaming;
    }

    public void setStreaming(String streaming) {
        this.streaming = streaming;
    }
}
