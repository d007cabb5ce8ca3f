/*
 * Gson model for a payment reply: Gson fills the five string fields from the keys in each
 * @SerializedName, and the accessors only read and write them. success stays text, so callers
 * compare strings rather than test a boolean.
 */
package com.etebarian.meowbottomnavigaion.model.stripepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StripePaymentResponse implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Initialised to an empty string, which Gson keeps when the key is absent; an explicit JSON
     * null still sets it to null.
     */
    @SerializedName("message")
    @Expose
    private String message="";
    @SerializedName("NotifyUrl")
    @Expose
    private String NotifyUrl;
    /**
     * Same default as message, while NotifyUrl and SuccessUrl have none and read as null when
     * their keys are absent.
     */
    @SerializedName("CancelUrl")
    @Expose
    private String CancelUrl="";
    @SerializedName("SuccessUrl")
    @Expose
    private String SuccessUrl;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotifyUrl() {
        return NotifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        NotifyUrl = notifyUrl;
    }

    public String getCancelUrl() {
        return CancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        CancelUrl = cancelUrl;
    }

    public String getSuccessUrl() {
        return SuccessUrl;
    }

    public void setSuccessUrl(String successUrl) {
        SuccessUrl = successUrl;
    }
}
