/*
 * Pairs a message string with a success value that is also a string.
 */
package com.etebarian.meowbottomnavigaion.model.UserViewProfile

data class ResponseUserViewProfile(
    val message: String,
    val success: String
)
