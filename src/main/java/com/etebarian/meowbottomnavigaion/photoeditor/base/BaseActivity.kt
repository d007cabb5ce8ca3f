/*
 * Keeps at most one progress dialog per screen. It is built on first use, reused by every later
 * call to show it, and dismissed when hidden or when the screen is destroyed.
 */
package com.etebarian.meowbottomnavigaion.photoeditor.base

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import com.etebarian.meowbottomnavigaion.R

/** Base of the app's screens: a blocking progress dialog that helper classes show and hide. */
open class BaseActivity : AppCompatActivity() {

    private var mProgressDialog: ProgressDialog? = null

    fun DisplayProgressDialog() {
        // Returning early keeps a dialog from being built or shown for a screen that is going
        // away.
        if (isFinishing) return
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this).apply {
                setMessage(getString(R.string.loading))
                setCancelable(false)
            }
        }
        // The isShowing check means repeated calls show the same dialog only once.
        if (!mProgressDialog!!.isShowing) mProgressDialog!!.show()
    }

    fun hideDismissLoading() {
        if (mProgressDialog?.isShowing == true) mProgressDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps an open dialog from outliving its screen.
        hideDismissLoading()
        super.onDestroy()
    }
}
