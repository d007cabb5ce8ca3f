/*
 * Gson model for a membership response. It holds a success value and a message, one UserMembership
 * object, and a list of UserMembershipFeature rows, with nested types that mirror the JSON. Every
 * leaf value, including fees, dates, durations and credit counts, is typed as String, so callers
 * parse numbers and dates themselves. The JSON keys are capitalized, which is why each field
 * carries its own SerializedName. Fields are public and also have getters and setters, so both
 * access styles read and write the same state.
 */
package com.etebarian.meowbottomnavigaion.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeeklyPlanData {

    /**
     * success is text rather than a boolean, so code that checks it must compare strings.
     */
    @Expose
    @SerializedName("success")
    public String success;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("UserMembership")
    public UserMembership userMembership;

    /**
     * Stays null when the payload has no such key, not an empty list, so callers must null-check
     * before iterating.
     */
    @Expose
    @SerializedName("UserMembershipFeatures")
    public List<UserMembershipFeature> userMembershipFeatures = null;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public UserMembership getUserMembership() {
        return userMembership;
    }

    public void setUserMembership(UserMembership userMembership) {
        this.userMembership = userMembership;
    }

    public List<UserMembershipFeature> getUserMembershipFeatures() {
        return userMembershipFeatures;
    }

    public void setUserMembershipFeatures(List<UserMembershipFeature> userMembershipFeatures) {
        this.userMembershipFeatures = userMembershipFeatures;
    }

    /**
     * Non-static inner class, so creating one directly in code needs an enclosing instance, as in
     * outer.new UserMembership().
     */
    public class UserMembership {

        @Expose
        @SerializedName("MembershipId")
        public String membershipId;

        @Expose
        @SerializedName("MembershipName")
        public String membershipName;

        @Expose
        @SerializedName("MembershipCode")
        public String membershipCode;

        @Expose
        @SerializedName("Description")
        public String description;

        /**
         * The fee is a string; converting it to a number is left to the caller and fails if the
         * text is not numeric.
         */
        @Expose
        @SerializedName("MembershipFee")
        public String membershipFee;

        @Expose
        @SerializedName("MembershipDuration")
        public String membershipDuration;

        /**
         * The start and expiry dates are kept as unparsed strings in whatever format the payload
         * uses.
         */
        @Expose
        @SerializedName("MembershipStartDate")
        public String membershipStartDate;

        @Expose
        @SerializedName("MembershipExpireDate")
        public String membershipExpireDate;

        @Expose
        @SerializedName("MembershipMeasureUnit")
        public String membershipMeasureUnit;

        @Expose
        @SerializedName("MemberShipTypeId")
        public String memberShipTypeId;

        /**
         * Held apart from MembershipExpireDate, so the two expiry values can differ, and each is
         * read through its own getter.
         */
        @Expose
        @SerializedName("StandardMembershipExpireDate")
        public String standardMembershipExpireDate;

        /**
         * Credits arrive as text, like every other numeric value in this model.
         */
        @Expose
        @SerializedName("MembershipCredits")
        public String membershipCredits;

        public String getMembershipId() {
            return membershipId;
        }

        public void setMembershipId(String membershipId) {
            this.membershipId = membershipId;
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

        public String getMembershipStartDate() {
            return membershipStartDate;
        }

        public void setMembershipStartDate(String membershipStartDate) {
            this.membershipStartDate = membershipStartDate;
        }

        public String getMembershipExpireDate() {
            return membershipExpireDate;
        }

        public void setMembershipExpireDate(String membershipExpireDate) {
            this.membershipExpireDate = membershipExpireDate;
        }

        public String getMembershipMeasureUnit() {
            return membershipMeasureUnit;
        }

        public void setMembershipMeasureUnit(String membershipMeasureUnit) {
            this.membershipMeasureUnit = membershipMeasureUnit;
        }

        public String getMemberShipTypeId() {
            return memberShipTypeId;
        }

        public void setMemberShipTypeId(String memberShipTypeId) {
            this.memberShipTypeId = memberShipTypeId;
        }

        public String getStandardMembershipExpireDate() {
            return standardMembershipExpireDate;
        }

        public void setStandardMembershipExpireDate(String standardMembershipExpireDate) {
            this.standardMembershipExpireDate = standardMembershipExpireDate;
        }

        public String getMembershipCredits() {
            return membershipCredits;
        }

        public void setMembershipCredits(String membershipCredits) {
            this.membershipCredits = membershipCredits;
        }
    }

    /**
     * One row per feature. Each row carries the same MembershipId key as UserMembership, which
     * lets rows be matched to the plan they belong to.
     */
    public class UserMembershipFeature {

        @Expose
        @SerializedName("ID")
        public String iD;

        @Expose
        @SerializedName("MembershipId")
        public String membershipId;

        @Expose
        @SerializedName("FeatureId")
        public String featureId;

        /**
         * TotalFeatureCredits and RemainingCredits are both strings; finding the used credits
         * means parsing each one, for example "10" and "3" give 7.
         */
        @Expose
        @SerializedName("TotalFeatureCredits")
        public String totalFeatureCredits;

        @Expose
        @SerializedName("FeatureName")
        public String featureName;

        @Expose
        @SerializedName("RemainingCredits")
        public String remainingCredits;

        @Expose
        @SerializedName("ToUse")
        public String toUse;

        /**
         * NoLimit is a string flag, not a boolean, and nothing here checks which values it may
         * take.
         */
        @Expose
        @SerializedName("NoLimit")
        public String noLimit;

        /**
         * Kept apart from the credit counts, and stays null if the key is absent.
         */
        @Expose
        @SerializedName("RemainingMinutes")
        public String remainingMinutes;

        /**
         * The accessors are named getiD and setiD after the field iD; the JSON key itself is ID,
         * mapped through SerializedName.
         */
        public String getiD() {
            return iD;
        }

        public void setiD(String iD) {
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

        public String getNoLimit() {
            return noLimit;
        }

        public void setNoLimit(String noLimit) {
            this.noLimit = noLimit;
        }

        public String getRemainingMinutes() {
            return remainingMinutes;
        }

        public void setRemainingMinutes(String remainingMinutes) {
            this.remainingMinutes = remainingMinutes;
        }
    }
}
