/*
 * Models the feature-credit object that UserMembershipFeatures maps from the key
 * "PicturesviewsLimitedtoinprofilesinahourprofile". The class is a plain Gson target: fields are
 * filled by reflection from the annotated keys and read back through getters that return them as
 * received.
 */
package com.etebarian.meowbottomnavigaion.model.consume_feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PicturesviewsLimitedtoinprofilesinahourprofile {

    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("MembershipId")
    @Expose
    private String membershipId;
    @SerializedName("FeatureId")
    @Expose
    private String featureId;
    @SerializedName("TotalFeatureCredits")
    @Expose
    private String totalFeatureCredits;
    /**
     * FeatureName is label text from the response, kept apart from the Java class name. Which
     * record lands in this class is decided by the wrapper's key, not by this value.
     */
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

    /**
     * getToUse returns null when the response omitted ToUse, so callers that compare or parse it
     * must check for null first.
     */
    public String getToUse() {
        return toUse;
    }

    public void setToUse(String toUse) {
        this.toUse = toUse;
    }

}
