package com.etebarian.meowbottomnavigaion.model.common_function

data class ResponseCommonFunction(

    val UserMembership: UserMembership,
    val UserMembershipFeatures: UserMembershipFeatures,
    val message: String,
    val success: String

) {
    /**
     * Replaces the generated toString, printing UserMembershipFeatures under the label
     * UserMembershipCosumeFeatures.
     */
    override fun toString(): String {
        return "ResponseCommonFunction(UserMembership=$UserMembership, UserMembershipCosumeFeatures=$UserMembershipFeatures, message='$message', success='$success')"
    }
}
