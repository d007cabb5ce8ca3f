/*
 * Holds one feature-credit record decoded by Gson from JSON, with every value, counts included,
 * kept as a String.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each property by its SerializedName key, so a property can be renamed without
 * changing which JSON key it reads.
 */
data class LikesandProfileViewsUnlimitedPictureView(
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
    val totalFeatureCredits: String,
    @SerializedName("GetFeatureData")
    val getFeatureData: String,
    @SerializedName("FeatureCode")
    val featureCode: String
)
