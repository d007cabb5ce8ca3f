/*
 * Maps a profile's meta block from JSON through Gson: each @SerializedName gives the JSON key,
 * here always equal to the field name, and every field is a String with a plain getter and setter.
 * The user's own traits (body type, education, ethnicity, height, income, spirituality) sit beside
 * partner preferences in the looking and partner fields. Keys missing from the JSON leave their
 * field null, and Gson's default settings skip keys with no matching field.
 */
package com.etebarian.meowbottomnavigaion.model.cardlikemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {
    @SerializedName("bodyType")
    @Expose
    private String bodyType;
    @SerializedName("education")
    @Expose
    private String education;
    @SerializedName("ethnicity")
    @Expose
    private String ethnicity;
    /**
     * Stored as text, not a number; Gson's string adapter also accepts a JSON number here and
     * keeps its text, so callers parse it themselves if they need arithmetic.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("income")
    @Expose
    private String income;
    @SerializedName("lookingEthnicity")
    @Expose
    private String lookingEthnicity;
    @SerializedName("lookingIncome")
    @Expose
    private String lookingIncome;
    @SerializedName("lookingSpirituality")
    @Expose
    private String lookingSpirituality;
    /**
     * Also a String, so whatever form the reply uses is kept verbatim, with no parsing or range
     * check.
     */
    @SerializedName("partnerAge")
    @Expose
    private String partnerAge;
    @SerializedName("partnerBodyType")
    @Expose
    private String partnerBodyType;
    @SerializedName("partnerEducation")
    @Expose
    private String partnerEducation;
    @SerializedName("partnerHeight")
    @Expose
    private String partnerHeight;
    @SerializedName("spirituality")
    @Expose
    private String spirituality;

    /**
     * The accessors follow a different order from the fields; this has no effect on Gson, which
     * maps by the serialized name.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getSpirituality() {
        return spirituality;
    }

    public void setSpirituality(String spirituality) {
        this.spirituality = spirituality;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getLookingEthnicity() {
        return lookingEthnicity;
    }

    public void setLookingEthnicity(String lookingEthnicity) {
        this.lookingEthnicity = lookingEthnicity;
    }

    public String getLookingSpirituality() {
        return lookingSpirituality;
    }

    public void setLookingSpirituality(String lookingSpirituality) {
        this.lookingSpirituality = lookingSpirituality;
    }

    public String getLookingIncome() {
        return lookingIncome;
    }

    public void setLookingIncome(String lookingIncome) {
        this.lookingIncome = lookingIncome;
    }

    public String getPartnerEducation() {
        return partnerEducation;
    }

    public void setPartnerEducation(String partnerEducation) {
        this.partnerEducation = partnerEducation;
    }

    public String getPartnerAge() {
        return partnerAge;
    }

    public void setPartnerAge(String partnerAge) {
        this.partnerAge = partnerAge;
    }

    public String getPartnerHeight() {
        return partnerHeight;
    }

    public void setPartnerHeight(String partnerHeight) {
        this.partnerHeight = partnerHeight;
    }

    public String getPartnerBodyType() {
        return partnerBodyType;
    }

    public void setPartnerBodyType(String partnerBodyType) {
        this.partnerBodyType = partnerBodyType;
    }

}
