/*
 * Represents the feature-credit record found under "LikesandProfileViewsUnlimitedPictureView" in
 * UserMembershipFeatures, built by Gson reflection from matching JSON keys. It has no behaviour of
 * its own: the seven fields are plain text, and the accessors pass them through unchanged.
 */
package com.etebarian.meowbottomnavigaion.model.consume_feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikesandProfileViewsUnlimitedPictureView {

    /**
     * Gson sets private fields by reflection rather than through setters, so code added to a
     * setter here would not run during parsing.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("MembershipId")
    @Expose
    private String membershipId;
    @SerializedName("FeatureId")
    @Expose
    private String featureId;
    /**
     * TotalFeatureCredits and RemainingCredits are Strings. A response value such as "10" must be
     * parsed, for example with Integer.parseInt, before it can be compared or decremented.
     */
    @SerializedName("TotalFeatureCredits")
    @Expose
    private String totalFeatureCredits;
    @SerializedName("FeatureName")
    @Expose
    private String featureName;
    @SerializedName("RemainingCredits")
    @Expose
    private String remainingCredits;
    @SerializedName("ToUse")
    @Expose
    private String toUse;


    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getTotalFeatureCredits() {
        return totalFeatureCredits;
    }

    public void setTotalFeatureCredits(String totalFeatureCredits) {
        this.totalFeatureCredits = totalFeatureCredits;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getRemainingCredits() {
        return remainingCredits;
    }

    public void setRemainingCredits(String remainingCredits) {
        this.remainingCredits = remainingCredits;
    }

    public String getToUse() {
        return toUse;
    }

    public void setToUse(String toUse) {
        this.toUse = toUse;
    }

}
