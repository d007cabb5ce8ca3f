/*
 * Holds one user's media record as Gson parses it from JSON. Each field is bound to a snake_case
 * key through @SerializedName, and every value is kept as a String, the identifiers and the
 * created-at stamp included. Gson fills the fields by reflection through the implicit no-argument
 * constructor. The getter and setter pairs let app code read or replace values after parsing, and
 * none of them validate or convert anything. A key the payload lacks leaves its field null.
 */
package com.etebarian.meowbottomnavigaion.model.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Images {

    @SerializedName("um_id")
    @Expose
    private String umId;
    /**
     * The key strings are matched exactly and case-sensitively. Renaming a Java field is harmless
     * while the annotation string stays the same, but editing that string means Gson ignores the
     * server's key and the field stays null.
     */
    @SerializedName("um_user_id")
    @Expose
    private String umUserId;
    /**
     * The image slots are six separate fields rather than a list, so code that walks them has to
     * call the six getters in turn and handle a null from any key that was absent.
     */
    @SerializedName("um_image1")
    @Expose
    private String umImage1;
    @SerializedName("um_image2")
    @Expose
    private String umImage2;
    @SerializedName("um_image3")
    @Expose
    private String umImage3;
    @SerializedName("um_image4")
    @Expose
    private String umImage4;
    @SerializedName("um_image5")
    @Expose
    private String umImage5;
    @SerializedName("um_image6")
    @Expose
    private String umImage6;
    /**
     * Gson's String adapter also accepts a JSON number or boolean under these keys, so 12 arrives
     * as "12" and true as "true"; a nested object or array under a key throws JsonSyntaxException
     * during parsing.
     */
    @SerializedName("um_video1")
    @Expose
    private String umVideo1;
    @SerializedName("um_video2")
    @Expose
    private String umVideo2;
    @SerializedName("um_video3")
    @Expose
    private String umVideo3;
    @SerializedName("um_video4")
    @Expose
    private String umVideo4;
    @SerializedName("um_video5")
    @Expose
    private String umVideo5;
    @SerializedName("um_video6")
    @Expose
    private String umVideo6;
    /**
     * Nothing in this class links umMediaType1 to umImage1 or umVideo1; any pairing by the shared
     * number is left to the code that reads the record.
     */
    @SerializedName("um_media_type1")
    @Expose
    private String umMediaType1;
    /**
     * umCreatedAt is raw text, so ordering or comparing records by it needs parsing in the caller,
     * after checking for null.
     */
    @SerializedName("um_created_at")
    @Expose
    private String umCreatedAt;
    @SerializedName("um_media_type2")
    @Expose
    private String umMediaType2;
    @SerializedName("um_media_type3")
    @Expose
    private String umMediaType3;
    @SerializedName("um_media_type4")
    @Expose
    private String umMediaType4;
    @SerializedName("um_media_type5")
    @Expose
    private String umMediaType5;
    @SerializedName("um_media_type6")
    @Expose
    private String umMediaType6;

    public String getUmId() {
        return umId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public String getUmUserId() {
        return umUserId;
    }

    public void setUmUserId(String umUserId) {
        this.umUserId = umUserId;
    }

    public String getUmImage1() {
        return umImage1;
    }

    public void setUmImage1(String umImage1) {
        this.umImage1 = umImage1;
    }

    public String getUmImage2() {
        return umImage2;
    }

    public void setUmImage2(String umImage2) {
        this.umImage2 = umImage2;
    }

    public String getUmImage3() {
        return umImage3;
    }

    public void setUmImage3(String umImage3) {
        this.umImage3 = umImage3;
    }

    public String getUmImage4() {
        return umImage4;
    }

    public void setUmImage4(String umImage4) {
        this.umImage4 = umImage4;
    }

    public String getUmImage5() {
        return umImage5;
    }

    public void setUmImage5(String umImage5) {
        this.umImage5 = umImage5;
    }

    public String getUmImage6() {
        return umImage6;
    }

    public void setUmImage6(String umImage6) {
        this.umImage6 = umImage6;
    }

    public String getUmVideo1() {
        return umVideo1;
    }

    public void setUmVideo1(String umVideo1) {
        this.umVideo1 = umVideo1;
    }

    public String getUmVideo2() {
        return umVideo2;
    }

    public void setUmVideo2(String umVideo2) {
        this.umVideo2 = umVideo2;
    }

    public String getUmVideo3() {
        return umVideo3;
    }

    public void setUmVideo3(String umVideo3) {
        this.umVideo3 = umVideo3;
    }

    public String getUmVideo4() {
        return umVideo4;
    }

    public void setUmVideo4(String umVideo4) {
        this.umVideo4 = umVideo4;
    }

    public String getUmVideo5() {
        return umVideo5;
    }

    public void setUmVideo5(String umVideo5) {
        this.umVideo5 = umVideo5;
    }

    public String getUmVideo6() {
        return umVideo6;
    }

    public void setUmVideo6(String umVideo6) {
        this.umVideo6 = umVideo6;
    }

    public String getUmMediaType1() {
        return umMediaType1;
    }

    public void setUmMediaType1(String umMediaType1) {
        this.umMediaType1 = umMediaType1;
    }

    public String getUmCreatedAt() {
        return umCreatedAt;
    }

    public void setUmCreatedAt(String umCreatedAt) {
        this.umCreatedAt = umCreatedAt;
    }

    public String getUmMediaType2() {
        return umMediaType2;
    }

    public void setUmMediaType2(String umMediaType2) {
        this.umMediaType2 = umMediaType2;
    }

    public String getUmMediaType3() {
        return umMediaType3;
    }

    public void setUmMediaType3(String umMediaType3) {
        this.umMediaType3 = umMediaType3;
    }

    public String getUmMediaType4() {
        return umMediaType4;
    }

    public void setUmMediaType4(String umMediaType4) {
        this.umMediaType4 = umMediaType4;
    }

    public String getUmMediaType5() {
        return umMediaType5;
    }

    public void setUmMediaType5(String umMediaType5) {
        this.umMediaType5 = umMediaType5;
    }

    public String getUmMediaType6() {
        return umMediaType6;
    }

    /**
     * Like every setter here, this one stores the given reference unchecked, null included; a
     * default Gson leaves null fields out of its toJson output instead of writing them as null.
     */
    public void setUmMediaType6(String umMediaType6) {
        this.umMediaType6 = umMediaType6;
    }
}
