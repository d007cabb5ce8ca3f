/*
 * Models the top-level response Gson parses: membership and feature objects under capitalised
 * keys, plus message and success strings.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.SerializedName

data class ResponseCommonFunction(

    @SerializedName("UserMembership")
    val userMembership: UserMembership,
    @SerializedName("UserMembershipFeatures")
    val userMembershipFeatures: UserMembershipFeatures,
    val message: String,
    val success: String

) {
    /**
     * Overrides the generated toString with fixed labels, quoting only message and success.
     */
    override fun toString(): String {
        return "ResponseCommonFunction(UserMembership=$userMembership, UserMembershipCosumeFeatures=$userMembershipFeatures, message='$message', success='$success')"
    }
}
