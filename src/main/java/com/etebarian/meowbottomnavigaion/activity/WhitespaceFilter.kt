/*
 * Rejects any inserted text that contains whitespace. Pasting "ab c" returns an empty string, so
 * nothing is inserted, while returning null keeps the text as typed.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.text.InputFilter
import android.text.Spanned

    class WhitespaceFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            var i = start
            while (i < end) {
                if (source?.get(i)!!.isWhitespace()) return ""
                i++
            }
            return null
        }
    }
