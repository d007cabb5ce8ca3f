/*
 * Gson reads the capitalised UserMembershipFeatures object into one nested field, and the getter
 * returns null when that key is absent.
 */
package com.etebarian.meowbottomnavigaion.model.common_function;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of consumefeature and stopLiveBrodcasting_V2: the user's feature allowances after the
 * credits were used.
 */
public class GeneralMemberShipFeature {

    @SerializedName("UserMembershipFeatures")
    @Expose
    private UserMembershipFeatures userMembershipFeatures;

    public UserMembershipFeatures getUserMembershipFeatures() {
        return userMembershipFeatures;
    }
}
