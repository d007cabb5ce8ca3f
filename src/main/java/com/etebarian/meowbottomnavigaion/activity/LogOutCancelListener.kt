/*
 * One shared, stateless instance serves every cancel button, and the !! throws if it is ever
 * called without a dialog.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.DialogInterface

/**
 * Cancel button. Unlike dismiss(), cancel() also fires any OnCancelListener set on the dialog.
 */
internal object LogOutCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.cancel()
    }
}
