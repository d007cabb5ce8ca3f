/*
 * Holds one membership plan parsed from JSON. Every value, including fee and duration, is kept as
 * a string exactly as the reply sent it. The fields are filled only by parsing and are read back
 * through getters.
 */
package com.etebarian.meowbottomnavigaion.model.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One membership plan. isPurchased is "1" for the plan the user holds.
 */
public class Detail implements Serializable {

    /**
     * The JSON key ID is stored in the field iD and read back by getID.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("MembershipName")
    @Expose
    private String membershipName;
    @SerializedName("MembershipDuration")
    @Expose
    private String membershipDuration;
    @SerializedName("MembershipFee")
    @Expose
    private String membershipFee;
    @SerializedName("MembershipSKU")
    @Expose
    private String membershipSKU;
    /**
     * This is a string, so any check against it must compare text rather than parse a boolean.
     */
    @SerializedName("IsPurchased")
    @Expose
    private String isPurchased;

    public String getID() {
        return iD;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public String getMembershipDuration() {
        return membershipDuration;
    }

    public String getMembershipFee() {
        return membershipFee;
    }

    public String getMembershipSKU() {
        return membershipSKU;
    }

    public String getIsPurchased() {
        return isPurchased;
    }
}
