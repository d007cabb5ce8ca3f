/*
 * performClick on the spinner runs its normal click handling, which opens the dropdown or dialog
 * the spinner is set up to use.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.view.View
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Lets a tap on another view open this spinner's dropdown.
 */
internal class OpenSpinnerClickListener(private val spinner: AppCompatSpinner) : View.OnClickListener {
    override fun onClick(view: View?) {
        spinner.performClick()
    }
}
