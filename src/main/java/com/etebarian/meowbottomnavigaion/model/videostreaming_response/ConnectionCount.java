/*
 * Holds per-protocol connection counts that Gson parses from a JSON object, one boxed Integer per
 * key; WowzaCountData carries it as its connectionCount field. The getters and setters only read
 * and write the fields, with no checks.
 */
package com.etebarian.meowbottomnavigaion.model.videostreaming_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConnectionCount {

    /**
     * The field is a boxed Integer rather than an int, so a key missing from the JSON leaves it
     * null; a caller that unboxes a getter's result must check for null first.
     */
    @SerializedName("RTMP")
    @Expose
    private Integer rTMP;
    @SerializedName("MPEGDASH")
    @Expose
    private Integer mPEGDASH;
    @SerializedName("CUPERTINO")
    @Expose
    private Integer cUPERTINO;
    @SerializedName("SANJOSE")
    @Expose
    private Integer sANJOSE;
    @SerializedName("SMOOTH")
    @Expose
    private Integer sMOOTH;
    @SerializedName("RTP")
    @Expose
    private Integer rTP;

    public Integer getRTMP() {
        return rTMP;
    }

    public void setRTMP(Integer rTMP) {
        this.rTMP = rTMP;
    }

    public Integer getMPEGDASH() {
        return mPEGDASH;
    }

    public void setMPEGDASH(Integer mPEGDASH) {
        this.mPEGDASH = mPEGDASH;
    }

    public Integer getCUPERTINO() {
        return cUPERTINO;
    }

    public void setCUPERTINO(Integer cUPERTINO) {
        this.cUPERTINO = cUPERTINO;
    }

    public Integer getSANJOSE() {
        return sANJOSE;
    }

    public void setSANJOSE(Integer sANJOSE) {
        this.sANJOSE = sANJOSE;
    }

    public Integer getSMOOTH() {
        return sMOOTH;
    }

    public void setSMOOTH(Integer sMOOTH) {
        this.sMOOTH = sMOOTH;
    }

    public Integer getRTP() {
        return rTP;
    }

    public void setRTP(Integer rTP) {
        this.rTP = rTP;
    }
}
// Data class
