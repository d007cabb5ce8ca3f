/*
 * Handles a tap in the long-press options dialog of a chat message and dispatches by label to
 * copy, save or delete through the activity that impl holds. Every branch first dismisses the
 * activity's showDifferentOptions dialog. Copy and save run inside try blocks whose catch does
 * nothing, so if copying throws no alert appears, and if saving throws nothing is reported.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.chat.model.QBChatMessage

import kotlin.jvm.internal.Ref

/**
 * The element of items is cast to Array<CharSequence>, and the tapped entry is matched by its
 * text, not by its position.
 */
class MessageLongClickOptionsListener(val impl:QbChatActivity.MessageLongClickListenerImpl, val items:Ref.ObjectRef<*>, val chatMessage: QBChatMessage?, val isLocationMessage: Boolean, val itemViewType: Int?, val view: View) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, item: Int) {
        // Each label is compared with its string resource, so the options can be listed in any
        // order; a label that matches none of them does nothing.
        if ((items.element as Array<CharSequence>)[item] == impl.activity.getString(R.string.message_copy)) {
            // Dismissing first means the options close even when the copy below fails.
            impl.activity.showDifferentOptions?.dismiss()
            try {
                val clipboard = impl.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copy string is also used as the clip label; only the message body goes on
                // the clipboard.
                val clip = ClipData.newPlainText(impl.activity.getString(R.string.message_copy), chatMessage?.body)
                clipboard.setPrimaryClip(clip)
                // Reaching this alert means setPrimaryClip returned without throwing; it is the
                // only feedback for a copy.
                Utils.showAlertMessage(impl.activity, impl.activity.getResources().getString(R.string.str_copied));
            } catch (exception: Exception) {
            }

        } else if ((items.element as Array<CharSequence>)[item] == impl.activity.getString(R.string.message_save_library)) {
            impl.activity.showDifferentOptions?.dismiss()
            try {
                // isLocationMessage, itemViewType and view are passed through unchanged, so the
                // save works on the same message that was pressed.
                impl.activity.storeImageAlertMessage(isLocationMessage,itemViewType,view,chatMessage)
            } catch (exception: Exception) {
            }
        } else if ((items.element as Array<CharSequence>)[item] == impl.activity.getString(R.string.message_delete)) {
            impl.activity.showDifferentOptions?.dismiss()
            // The options dialog is closed before the delete options are shown, so the two dialogs
            // never stack.
            impl.activity.showMessageOptionsDialog(isLocationMessage,itemViewType,view,chatMessage)
        } else if ((items.element as Array<CharSequence>)[item] == impl.activity.getString(R.string.lbl_cancel)) {
            impl.activity.showDifferentOptions?.dismiss()
        }
    }
}
