/*
 * Gson model for one feature row of a membership: each field takes the JSON key in its
 * @SerializedName, and the accessors read and write fields with no defaults, so absent keys read
 * as null.
 */
package com.etebarian.meowbottomnavigaion.model.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Feature implements Serializable {

    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("FeatureName")
    @Expose
    private String featureName;
    @SerializedName("FeatureMeasureUnit")
    @Expose
    private String featureMeasureUnit;
    @SerializedName("FeatureTypeId")
    @Expose
    private String featureTypeId;
    /**
     * Typed as String, unlike the Object image in Addon, so a JSON object or array under this key
     * makes Gson fail the parse.
     */
    @SerializedName("FeatureImage")
    @Expose
    private String featureImage;
    /**
     * Kept as text, so linking a feature to a membership means comparing it by equals with that
     * membership's ID string.
     */
    @SerializedName("MembershipId")
    @Expose
    private String membershipId;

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

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureMeasureUnit() {
        return featureMeasureUnit;
    }

    public void setFeatureMeasureUnit(String featureMeasureUnit) {
        this.featureMeasureUnit = featureMeasureUnit;
    }

    public String getFeatureTypeId() {
        return featureTypeId;
    }

    public void setFeatureTypeId(String featureTypeId) {
        this.featureTypeId = featureTypeId;
    }

    public String getFeatureImage() {
        return featureImage;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

}
