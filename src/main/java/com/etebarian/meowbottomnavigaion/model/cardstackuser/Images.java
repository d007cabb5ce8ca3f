/*
 * Holds one user's image record from JSON via Gson: a record id, the owning user id, six numbered
 * image slots and a creation time, all as strings keyed by their um_ prefixed names. Each slot is
 * its own field rather than a list, so code that walks the images calls getUmImage1 through
 * getUmImage6 in turn and must handle null for any slot the reply omits.
 */
package com.etebarian.meowbottomnavigaion.model.cardstackuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Images {
    @SerializedName("um_id")
    @Expose
    private String umId;
    @SerializedName("um_user_id")
    @Expose
    private String umUserId;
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
     * Kept as the raw text from the reply; no date parsing happens here.
     */
    @SerializedName("um_created_at")
    @Expose
    private String umCreatedAt;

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

    public String getUmCreatedAt() {
        return umCreatedAt;
    }

    public void setUmCreatedAt(String umCreatedAt) {
        this.umCreatedAt = umCreatedAt;
    }

}
