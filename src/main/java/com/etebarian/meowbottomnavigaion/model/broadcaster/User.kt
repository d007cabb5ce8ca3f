package com.etebarian.meowbottomnavigaion.model.broadcaster

/**
 * The broadcaster of a live stream, as shown on its card. Any field may be missing.
 */
data class User(
    val name: String?,
    val location: String?,
    val image: String?
)
