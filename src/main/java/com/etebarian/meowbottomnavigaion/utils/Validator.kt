package com.etebarian.meowbottomnavigaion.utils

import android.util.Patterns

object Validator {

    /**
     * An empty address passes only when isEmptyAllowed is true; any other text must be a whole
     * e-mail address.
     */
    fun isValidEmail(email: String, isEmptyAllowed: Boolean): Boolean {
        if (email.isEmpty()) {
            return isEmptyAllowed
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
