/*
 * Rx handler for the report button. It checks the typed report and the connectivity, then shows a
 * progress dialog and sends the report, leaving ReportCallback to close the dialogs. The fragment
 * field is public so that the callback can reach it.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.widget.EditText
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

//report Click Consumer
class ReportClickConsumer(val fragment: CardStackViewFragment,
                          private val edtReport: Ref.ObjectRef<EditText>,
                          private val typeId: String) :
    Consumer<Any> {
    override fun accept(o: Any) {
        try {
            if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                // Blank input, such as three spaces, trims to length 0 and only shows a prompt;
                // nothing is sent.
                if (edtReport.element.text.trim().length == 0) {
                    Utils.showAlertMessage(
                        fragment.requireContext(), fragment.getString(R.string.lbl_message_report))
                } else {
                    if (Utils.isOnline(fragment.requireContext())) {
                        Utils.getInstance().hideKeyboard(fragment.requireActivity())
                        // Dismissed in ReportCallback on both outcomes.
                        Utils.getInstance().showProgressDialog(fragment.requireContext())
                        // The text is sent untrimmed; only the emptiness check uses the trimmed
                        // form.
                        val message = edtReport.element.text.toString()
                        // The arguments in order are the stored user id, typeId, the KEY_USER
                        // constant, the message, and typeId again.
                        fragment.getApiCall()?.uploadCardReport(
                            PreferenceHelper.getStringPreference(fragment.requireContext(), ConstantData.KEY_PREF_ID),
                            typeId, ConstantData.KEY_USER, message, typeId)
                            ?.enqueue(ReportCallback(this))
                    } else {
                        Utils.showAlertMessage(
                            fragment.requireContext(),
                            fragment.resources.getString(R.string.lbl_check_internet_connection)
                        )
                    }
                }
            }
        } catch (_: Exception) { }
    }
}
