/*
 * One shared instance, usable wherever a click listener is required but no action is wanted.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import android.view.View

/**
 * Click listener that does nothing when clicked.
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
