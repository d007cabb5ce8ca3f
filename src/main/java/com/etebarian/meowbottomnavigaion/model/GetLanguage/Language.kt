/*
 * Holds a language entry as three strings, with hand-written equality and hashing over all three
 * fields.
 */
package com.etebarian.meowbottomnavigaion.model.GetLanguage

data class Language(
    val lan_code: String,
    val lan_id: String,
    val lan_name: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only instances of exactly the same class are considered equal
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as Language

        if (lan_code != other.lan_code) return false
        if (lan_id != other.lan_id) return false
        if (lan_name != other.lan_name) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three field hashes with multiplier 31, using the same fields as equals, so
        // equal entries hash alike.
        var result = lan_code.hashCode()
        result = 31 * result + lan_id.hashCode()
        result = 31 * result + lan_name.hashCode()
        return result
    }
}
