/*
 * Holds one broadcast or video entry; user is the only parameter without a default, so
 * construction needs it while every other field falls back to empty text or false.
 */
package com.etebarian.meowbottomnavigaion.model.broadcaster

/**
 * isClickedAlready is mutable yet part of the constructor, so flipping it alters equals and
 * hashCode.
 */
data class Detail(
    val author: String = "",
    val broadcast_id: String = "",
    val created: String = "",
    val height: String = "",
    val id: String = "",
    val ingestChannel: String = "",
    val length: String = "",
    val live: String = "",
    val minites_left: String = "",
    val preview: String = "",
    val resourceUri: String = "",
    val total: String = "",
    val type: String = "",
    val updated: String = "",
    val user_id: String = "",
    val width: String = "",
    val user: User?,
    var isClickedAlready:Boolean = false,
    val membershipId:String = "",
    val fetureId:String = "",
    val isYouTubeVideo:Boolean = false,
    val youTubeVideoUrl:String = "",
    val isOfflineVideo:Boolean = false,
    val recordingURL:String = "",
    val name:String = "",
    val image:String = "",
    val location:String = "",
)
