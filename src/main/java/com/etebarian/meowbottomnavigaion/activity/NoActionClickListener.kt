/*
 * One shared listener serves dialog buttons that should only close the dialog.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.DialogInterface

/**
 * Dialog button with no action. The button's normal dismissal still closes the dialog.
 */
internal object NoActionClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
