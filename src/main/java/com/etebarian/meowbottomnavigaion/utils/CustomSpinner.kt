/*
 * Reports opening from performClick and closing from the next time the window regains focus.
 * mOpenInitiated is set by the click and cleared at that focus change, which is when the listener
 * hears onSpinnerClosed.
 */
package com.etebarian.meowbottomnavigaion.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner

/** A spinner that tells its listener when its drop-down opens and when it closes again. */
class CustomSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs) {

    interface OnSpinnerEventsListener {
        fun onSpinnerOpened(spinner: Spinner?)
        fun onSpinnerClosed(spinner: Spinner?)
    }

    private var mListener: OnSpinnerEventsListener? = null
    private var mOpenInitiated = false

    fun setSpinnerEventsListener(onSpinnerEventsListener: OnSpinnerEventsListener?) {
        mListener = onSpinnerEventsListener
    }

    override fun performClick(): Boolean {
        mOpenInitiated = true
        mListener?.onSpinnerOpened(this)
        // The listener hears about the opening before the drop-down is shown.
        return super.performClick()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // the window gets its focus back when the drop-down closes
        if (mOpenInitiated && hasWindowFocus) {
            mOpenInitiated = false
            mListener?.onSpinnerClosed(this)
        }
    }
}
