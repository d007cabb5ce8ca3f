/*
 * Gson model for one profileview entry. It holds an id, the owning user id, an active flag, a plan
 * indicator and an expiry, all as strings keyed by the names in SerializedName.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profileview {
    @SerializedName("pro_id")
    @Expose
    private String proId;

    @SerializedName("pro_user_id")
    @Expose
    private String proUserId;

    /**
     * Stored as text, so code that checks it must compare strings rather than booleans or numbers.
     */
    @SerializedName("pro_active")
    @Expose
    private String proActive;

    @SerializedName("pro_plan_indi")
    @Expose
    private String proPlanIndi;

    /**
     * If the payload lacks this key, the field stays null and its getter returns null.
     */
    @SerializedName("pro_expire")
    @Expose
    private String proExpire;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProUserId() {
        return proUserId;
    }

    public void setProUserId(String proUserId) {
        this.proUserId = proUserId;
    }

    public String getProActive() {
        return proActive;
    }

    public void setProActive(String proActive) {
        this.proActive = proActive;
    }

    public String getProPlanIndi() {
        return proPlanIndi;
    }

    public void setProPlanIndi(String proPlanIndi) {
        this.proPlanIndi = proPlanIndi;
    }

    public String getProExpire() {
        return proExpire;
    }

    public void setProExpire(String proExpire) {
        this.proExpire = proExpire;
    }
}
