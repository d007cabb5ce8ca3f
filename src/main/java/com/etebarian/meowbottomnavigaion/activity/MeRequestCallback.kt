/*
 * Takes the Graph API profile from a Facebook login and copies its id, name and email into the
 * activity's fields and model. It then pre-fills the sign-up form, hides the form's password rows
 * and calls checkSocialLoginTemp. Every step runs inside one try, so any failure stops all the
 * steps after it, including the final check.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONObject

    class MeRequestCallback(private val parent: FacebookLoginCallback) :
        GraphRequest.GraphJSONObjectCallback {
        override fun onCompleted(json: JSONObject?, response: GraphResponse?) {
            try {
                if (response != null) {
                    Log.d("FBLOGIN_JSON_RES", json!!.toString())
                    // optString gives an empty string when email is absent, whereas getString for
                    // name and id throws instead and lands in the catch.
                    parent.activity.email = json.optString("email").toString()
                    parent.activity.FaceBookEmailID = json.optString("email").toString()
                    // Both branches set the same three fields from the JSON.
                    if (parent.activity.email != "") {
                        parent.activity.username = json.getString("name").toString()
                        parent.activity.social_id = json.getString("id").toString()
                        parent.activity.FaceBookId = json.getString("id").toString()
                    } else {
                        parent.activity.username = json.getString("name").toString()
                        parent.activity.social_id = json.getString("id").toString()
                        parent.activity.FaceBookId = json.getString("id").toString()
                    }
                }
                // This runs even when response is null, and a null json throws here and skips
                // everything below.
                parent.activity.FaceBookId = json!!.getString("id").toString()
                parent.activity.model.social_id = json.getString("id").toString()
                parent.activity.model.email = json.optString("email").toString()
                parent.activity.model.name = json.getString("name").toString()
                // For the Facebook login type, the password and image path are both set to empty
                // strings.
                parent.activity.model.password = ""
                parent.activity.model.logintype = ConstantData.KEY_USER_FB
                parent.activity.imagepath = ""
                if (json.getString("name") != null) {
                    parent.activity.binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name)
                        .setText(json.getString("name").toString())
                }
                // isNull is true for an absent or JSON-null email, and in that case the email
                // field is left as it was.
                if (!json.isNull("email")) {
                    parent.activity.binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email)
                        .setText(json.getString("email").toString())
                }

                // For this login, the password row and its divider are hidden in the sign-up card.
                parent.activity.binding.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility =
                    View.GONE
                parent.activity.binding.linSignupCard.findViewById<View>(R.id.view_passsword).visibility =
                    View.GONE

                parent.activity.checkSocialLoginTemp(
                    parent.activity.email,
                    parent.activity.social_id,
                    true, ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
