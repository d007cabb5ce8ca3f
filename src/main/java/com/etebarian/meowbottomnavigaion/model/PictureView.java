/*
 * Gson model for one picture_view entry. Every field is kept as a string exactly as the JSON sent
 * it, including the active flag and the expiry.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PictureView {
    @SerializedName("pic_id")
    @Expose
    private String picId;

    @SerializedName("pic_user_id")
    @Expose
    private String picUserId;

    @SerializedName("pic_active")
    @Expose
    private String picActive;

    @SerializedName("pic_plan_indi")
    @Expose
    private String picPlanIndi;

    /**
     * Kept as an unparsed string, so any date handling falls to the caller.
     */
    @SerializedName("pic_expire")
    @Expose
    private String picExpire;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUserId() {
        return picUserId;
    }

    public void setPicUserId(String picUserId) {
        this.picUserId = picUserId;
    }

    public String getPicActive() {
        return picActive;
    }

    public void setPicActive(String picActive) {
        this.picActive = picActive;
    }

    public String getPicPlanIndi() {
        return picPlanIndi;
    }

    public void setPicPlanIndi(String picPlanIndi) {
        this.picPlanIndi = picPlanIndi;
    }

    public String getPicExpire() {
        return picExpire;
    }

    public void setPicExpire(String picExpire) {
        this.picExpire = picExpire;
    }
}
