/*
 * Gson fills success and otp as text. Because otp is a string, a code sent as "0421" keeps its
 * leading zero and stays four digits.
 */
package com.etebarian.meowbottomnavigaion.model.otpresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of phoneNumberVerification: otp is the code sent to the phone.
 */
public class OtpResponse {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getSuccess() {
        return success;
    }

    public String getOtp() {
        return otp;
    }
}
