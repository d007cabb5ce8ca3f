/*
 * Click handler for the forgot-password action. It resets the activity's social-login fields,
 * validates the form, shows a progress dialog and sends the login card's email together with the
 * stored language id. ForgotCallback closes the dialog and reports the result.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper

    class ForgotClickListener(val activity: LoginSignUpActivity) :
        (View) -> Unit {
        override fun invoke(view: View) {
            // forgot password
            activity.isLoginButtonClicked = false
            activity.SocialTypeId = -1
            activity.GoogleId = ""
            activity.GoogleEmailID = ""
            activity.FaceBookId = ""
            activity.FaceBookEmailID = ""
            activity.typeLoign = 5
            // When validation fails, no dialog is shown and no request is sent.
            if (activity.checkForgotValidation()) {
                activity.DisplayProgressDialog()
                val call = activity.apiCall

                call.forgotAPI(
                    activity.binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_email).text.toString(),
                    PreferenceHelper.getStringPreference(activity, ConstantData.KEY_LAN_ID)
                ).enqueue(ForgotCallback(this))
            }
        }
    }
