/*
 * Handles the forgot-password reply by hiding the progress dialog that ForgotClickListener showed,
 * whether the call succeeds or fails, and then shows the server's message as a toast.
 */
package com.etebarian.meowbottomnavigaion.activity

import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

    class ForgotCallback(private val parent: ForgotClickListener) : Callback<BaseModel> {
        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
            parent.activity.hideDismissLoading()
            if (response != null) {
                // A null body makes this comparison false, and the else branch then shows nothing
                // because there is no message.
                if (response.body()?.success.equals(ConstantData.KEY_SUCCESS)) {
                    parent.activity.showToast(response.body()!!.message!!)
                } else {
                    response.body()?.message?.let { parent.activity.showToast(it) }
                }
            }
        }

        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            parent.activity.hideDismissLoading()
        }
    }
