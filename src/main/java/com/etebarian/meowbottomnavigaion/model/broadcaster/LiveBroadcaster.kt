/*
 * Wraps a response that Gson maps from the JSON keys named in SerializedName, bundling live
 * details, offline videos, video ids, an offset and a success string with its message.
 */
package com.etebarian.meowbottomnavigaion.model.broadcaster

import com.etebarian.meowbottomnavigaion.model.videostreaming_response.Offlinevideos
import com.google.gson.annotations.SerializedName

data class LiveBroadcaster(
    @SerializedName("details")
    val details: List<Detail>,
    @SerializedName("offlinevideos")
    val offlinevideos:  List<Offlinevideos>,
    @SerializedName("videoids")
    val videoids:  ArrayList< String>,
    @SerializedName("message")
    val message: String,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("success")
    val success: String
)
