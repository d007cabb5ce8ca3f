/*
 * Handles the server's answer to a card report sent by ReportClickConsumer. On any answer it
 * closes the progress dialog. On success it also shows the returned message and closes the report
 * dialog, and on a network failure it closes both dialogs without a message.
 */
package com.etebarian.meowbottomnavigaion.fragment

import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//Callback report
class ReportCallback(private val consumer: ReportClickConsumer) : Callback<BaseModel> {
    override fun onResponse(call: Call<BaseModel?>, response: Response<BaseModel?>) {
        try {
            // The answer arrives asynchronously, so the fragment may be detached by then, and
            // requireContext would throw without this check.
            if (consumer.fragment.activity != null && !consumer.fragment.activity!!.isFinishing && consumer.fragment.isAdded) {
                Utils.getInstance().dismissDialog()
                val dataResponse: BaseModel? = response.body()
                // On any other success value the report dialog stays open.
                if (dataResponse?.getSuccess() == ConstantData.KEY_SUCCESS) {
                    Utils.showAlertMessage(
                        consumer.fragment.requireContext(),
                        response.body()?.getMessage()
                    )
                    consumer.fragment.alertReport?.dismiss()
                }
            }
        } catch (_: Exception) { }
    }

    override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
        try {
            if (consumer.fragment.activity != null && !consumer.fragment.activity!!.isFinishing && consumer.fragment.isAdded) {
                Utils.getInstance().dismissDialog()
                consumer.fragment.alertReport?.dismiss()
            }
        } catch (_: Exception) { }
    }


}
