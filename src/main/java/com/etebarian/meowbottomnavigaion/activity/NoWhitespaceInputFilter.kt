/*
 * An InputFilter for text fields that must hold no spaces, tabs or line breaks.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.text.InputFilter
import android.text.Spanned

// Rejects any input that contains whitespace
internal class NoWhitespaceInputFilter : InputFilter {
    /**
     * If any inserted character is whitespace, the whole insertion is dropped. Pasting "a b"
     * inserts nothing, while null keeps the input unchanged.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        var i = start
        // Only the inserted range from start to end is checked and dest is ignored, so existing
        // text never blocks an edit. A deletion, where start equals end, returns null.
        while (i < end) {
            if (Character.isWhitespace(source?.get(i)!!)) {
                return ""
            }
            i++
        }
        return null
    }
}
