/*
 * Gson model for one super_likes entry. The remaining-like count arrives as a string, and callers
 * must parse it before doing any arithmetic.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuperLike {
    @SerializedName("s_id")
    @Expose
    private String sId;

    @SerializedName("s_user_id")
    @Expose
    private String sUserId;

    @SerializedName("s_like_left")
    @Expose
    private String sLikeLeft;

    @SerializedName("s_plan_indi")
    @Expose
    private String sPlanIndi;

    /**
     * Gson maps by field and SerializedName key, not by accessor, so the capital S in these getter
     * and setter names has no effect on parsing.
     */
    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSUserId() {
        return sUserId;
    }

    public void setSUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public String getSLikeLeft() {
        return sLikeLeft;
    }

    public void setSLikeLeft(String sLikeLeft) {
        this.sLikeLeft = sLikeLeft;
    }

    public String getSPlanIndi() {
        return sPlanIndi;
    }

    public void setSPlanIndi(String sPlanIndi) {
        this.sPlanIndi = sPlanIndi;
    }
}
