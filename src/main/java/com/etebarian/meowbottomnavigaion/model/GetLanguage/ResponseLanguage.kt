/*
 * Wraps a list of language entries together with a success value kept as a string.
 */
package com.etebarian.meowbottomnavigaion.model.GetLanguage

data class ResponseLanguage(
    val languages: List<Language>,
    val success: String
)
