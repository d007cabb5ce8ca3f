/*
 * Holds one feature-credit record that Gson fills from JSON, mapping each PascalCase key to a
 * camelCase property through @SerializedName.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.SerializedName

/**
 * Credit counts arrive as Strings, so parse them before doing arithmetic.
 */
data class AddAFriend (
    @SerializedName("FeatureId")
    val featureId: String,
    @SerializedName("FeatureName")
    val featureName: String,
    @SerializedName("ID")
    val id: String,
    @SerializedName("MembershipId")
    val membershipId: String,
    @SerializedName("RemainingCredits")
    val remainingCredits: String,
    @SerializedName("ToUse")
    val toUse: String,
    @SerializedName("TotalFeatureCredits")
    val totalFeatureCredits: String
)
