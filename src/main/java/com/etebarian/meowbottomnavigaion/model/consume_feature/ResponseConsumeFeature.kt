/*
 * Reply carrying message and success text, read from JSON keys matching these property names.
 */
package com.etebarian.meowbottomnavigaion.model.consume_feature

data class ResponseConsumeFeature(
    val message: String,
    val success: String
)
