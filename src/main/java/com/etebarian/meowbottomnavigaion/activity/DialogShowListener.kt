/*
 * When a dialog is shown, this makes its window transparent, full-screen and pinned to the top.
 * The dialog is read through the ObjectRef only when show runs, so the reference can be filled in
 * after this listener is created.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

    class DialogShowListener(private val pDialog: Ref.ObjectRef<AlertDialog?>) :
        DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            try {
                // Nothing happens if the dialog or its window is absent, and any exception thrown
                // here is dropped.
                if (pDialog.element != null && (pDialog.element!!.window != null)) {
                    pDialog.element!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    pDialog.element!!.window!!.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    pDialog.element!!.window!!.setGravity(Gravity.TOP)
                }
            } catch (e: Exception) {
            }
        }
    }
