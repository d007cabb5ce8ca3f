/*
 * Handles the forgot-password button of the login screen. It validates the form, shows a progress
 * dialog and posts the e-mail address to the verification endpoint. Whatever the server returns,
 * the dialog closes and the server's message, if any, is shown as a toast.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import retrofit2.Call
import retrofit2.Response

/**
 *  Click handler that sends a verification e-mail to the address entered in the login card
 */
internal class VerifyEmailClickListener(private val activity: LoginSignUpActivity) :
    Function1<View, Unit> {

    /**
     * Cleared first so validation and later handlers treat this click as the forgot-password path,
     * not a login.
     */
    override fun invoke(view: View) {
        activity.isLoginButtonClicked = false
        // If validation fails, nothing is sent and no progress dialog appears.
        if (activity.checkForgotValidation()) {
            activity.DisplayProgressDialog()
            // The address is read from the login card's edt_email when the button is tapped. The
            // request runs asynchronously and the result arrives in the callbacks below.
            activity.apiCall.sendverificationemail(
                activity.binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_email).text.toString()
            ).enqueue(object : retrofit2.Callback<com.etebarian.meowbottomnavigaion.model.BaseModel> {
                // A network failure only hides the loading indicator and shows the user no
                // message.
                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    activity.hideDismissLoading()
                }

                override fun onResponse(
                    call: Call<BaseModel>,
                    response: Response<BaseModel>?) {
                    // The loading indicator is hidden before the body is inspected, so it closes
                    // on every response.
                    activity.hideDismissLoading()

                    // response is typed as nullable, and a null one only leaves the dialog hidden.
                    if (response != null) {
                        // success is compared with KEY_SUCCESS only to pick a branch, and both
                        // branches show the same message field.
                        val status = response.body()?.success
                        // The server message is shown whether or not success equals KEY_SUCCESS.
                        if (status != null && status == ConstantData.KEY_SUCCESS) {
                            // The !! holds here because status was read from a non-null body.
                            activity.showToast(response.body()!!.message)
                        } else {
                            // A null body shows no toast at all.
                            response.body()?.let { activity.showToast(it.message) }
                        }
                    }
                }

            })
        }
    }
}
