/*
 * Gson model for one subscription add-on entry: Gson fills each field from the key in its
 * @SerializedName, and the accessors read and write fields with no defaults, so any absent key
 * reads back as null. Flags, fee, duration and timestamps all arrive as text, and any parsing or
 * comparison is left to callers. Serializable lets the object travel by Java serialization, which
 * works only while the Object-typed fields hold serializable values.
 */
package com.etebarian.meowbottomnavigaion.model.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Addon implements Serializable {

    /**
     * The ID is a string, so it compares by equals rather than numerically; for example "7" and
     * "07" are different IDs.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("MembershipName")
    @Expose
    private String membershipName;
    @SerializedName("MembershipCode")
    @Expose
    private String membershipCode;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Kept as the raw text from the reply; callers that need an amount must parse it themselves.
     */
    @SerializedName("MembershipFee")
    @Expose
    private String membershipFee;
    @SerializedName("MembershipDuration")
    @Expose
    private String membershipDuration;
    @SerializedName("MembershipSKU")
    @Expose
    private String membershipSKU;
    @SerializedName("MemberShipTypeId")
    @Expose
    private String memberShipTypeId;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string gives String,
     * a number Double, an object a map, and null leaves it null.
     */
    @SerializedName("MembershipImage")
    @Expose
    private Object membershipImage;
    /**
     * IsActive, IsDeleted and IsPurchased are strings, not booleans, so a check means comparing
     * text against whatever values the server sends.
     */
    @SerializedName("IsActive")
    @Expose
    private String isActive;
    @SerializedName("IsDeleted")
    @Expose
    private String isDeleted;
    /**
     * CreatedBy and UpdatedBy are typed the same open way as the image, so readers must check the
     * runtime type before casting.
     */
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    /**
     * Timestamps stay unparsed strings in whatever format the server uses.
     */
    @SerializedName("CreatedDateTime")
    @Expose
    private String createdDateTime;
    @SerializedName("UpdatedBy")
    @Expose
    private Object updatedBy;
    @SerializedName("UpdatedDateTime")
    @Expose
    private String updatedDateTime;
    @SerializedName("MembershipSKUiOS")
    @Expose
    private String membershipSKUiOS;
    @SerializedName("IsPurchased")
    @Expose
    private String isPurchased;

    /**
     * Returns the stored text as is, null when the reply had no IsPurchased key.
     */
    public String getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public void setMembershipName(String membershipName) {
        this.membershipName = membershipName;
    }

    public String getMembershipCode() {
        return membershipCode;
    }

    public void setMembershipCode(String membershipCode) {
        this.membershipCode = membershipCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMembershipFee() {
        return membershipFee;
    }

    public void setMembershipFee(String membershipFee) {
        this.membershipFee = membershipFee;
    }

    public String getMembershipDuration() {
        return membershipDuration;
    }

    public void setMembershipDuration(String membershipDuration) {
        this.membershipDuration = membershipDuration;
    }

    public String getMembershipSKU() {
        return membershipSKU;
    }

    public void setMembershipSKU(String membershipSKU) {
        this.membershipSKU = membershipSKU;
    }

    public String getMemberShipTypeId() {
        return memberShipTypeId;
    }

    public void setMemberShipTypeId(String memberShipTypeId) {
        this.memberShipTypeId = memberShipTypeId;
    }

    public Object getMembershipImage() {
        return membershipImage;
    }

    public void setMembershipImage(Object membershipImage) {
        this.membershipImage = membershipImage;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

}
