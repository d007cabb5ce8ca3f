/*
 * Gson-mapped credit record for one feature, with the same seven JSON keys as the other records,
 * all kept as strings.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.SerializedName

/**
 * Only TotalFeatureCredits has a default, the empty string, so Kotlin code may build this without
 * passing it.
 */
data class GPSLocationWithin15MilesOfYourCurrentRadius(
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
    val totalFeatureCredits: String = "",

)
