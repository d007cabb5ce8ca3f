package com.etebarian.meowbottomnavigaion.activity

import android.app.Dialog
import android.content.Context
import android.location.LocationListener
import android.text.InputFilter
import android.text.method.TextKeyListener
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.fragment.CardStackViewFragment
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.set_language.ResponseSetLanguage
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.navigation.NavigationView
import com.yariksoffice.lingver.Lingver
import retrofit2.Call
import retrofit2.Response

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.ConnectionCallbacks, CallBottomMenuMethods, GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener, CallTopMenuListener {

    companion object {
        var mRosterItemViewModel: RosterItemViewModel2? = null
        var mInstance: MainActivity? = null
    }

    private lateinit var context: Context
    private var alertDialog: AlertDialog? = null
    private lateinit var apiCall: ApiCall

    private var oldPassword = ""
    private var newPassword = ""
    private var confPassword = ""
    lateinit var filter: InputFilter
    private lateinit var edtOldPassword: AppCompatEditText
    private lateinit var edtNewPassword: AppCompatEditText
    private lateinit var edtConfPassword: AppCompatEditText
    private var prevTitle = ""

    private fun CallApiSetLanguage(lanId: String, lanCode: String) {
        // The progress dialog opens before the call. onFailure, onResponse and the catch below
        // each hide it.
        DisplayProgressDialog()

        try {

            val userId = PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)
            apiCall.setLanguage(userId, lanId).enqueue(object : retrofit2.Callback<ResponseSetLanguage?> {
                override fun onFailure(call: Call<ResponseSetLanguage?>, t: Throwable) {
                    hideDismissLoading()
                }

                override fun onResponse(call: Call<ResponseSetLanguage?>, response: Response<ResponseSetLanguage?>) {

                    Log.e("tagLang", "lanId $lanId")
                    Log.e("tagLang", "lanCode $lanCode")
                    hideDismissLoading()
                    // These values are saved only when the server returns a response, of any HTTP
                    // status. A network failure leaves the stored language unchanged and the app
                    // is not restarted.
                    PreferenceHelper.setStringPreference(this@MainActivity, ConstantData.KEY_LAN_ID, lanId)
                    PreferenceHelper.setStringPreference(this@MainActivity, ConstantData.KEY_LAN_CODE, lanCode)
                    try {
                        // Any failure here is ignored so that setLocale below and the restart
                        // still run.
                        Lingver.init(application, PreferenceHelper.getStringPreference(this@MainActivity, lanCode))
                    } catch (e: Exception) {
                    }
                    Lingver.getInstance().setLocale(this@MainActivity, lanCode)
                    // This runs after both keys are written and the locale is set, so the
                    // restarted app starts with the new language.
                    restartApp()

                }
            });
        } catch (e: Exception) {
            e.printStackTrace()
            hideDismissLoading()
        }
    }

    private fun showDialogChangePassword() {
        try {
            // Any earlier dialog is closed first. alertDialog is reassigned below, so only the
            // latest dialog can be dismissed through it.
            alertDialog?.dismiss()
            val wm1 = Dialog(this, R.style.CustomAlertDialog).window!!
            wm1.setWindowAnimations(R.style.DialogNoAnimation);
            wm1.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            wm1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            wm1.setGravity(Gravity.CENTER)
            val inflater = layoutInflater
            val alertDialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
            val dialogView: View = inflater.inflate(R.layout.dialog_change_password, null)

            val ivClose: ImageView = dialogView.findViewById(R.id.iv_close)
            ivClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    alertDialog?.dismiss()
                    // The keyboard is hidden from the old-password field only while that field has
                    // focus. The activity-level call after it covers the other fields.
                    if (edtOldPassword.hasFocus()) Utils.getInstance().hideKeyboardFrom(this@MainActivity, edtOldPassword)
                    Utils.getInstance().hideKeyboard(this@MainActivity)
                }
            })
            edtOldPassword = dialogView.findViewById(R.id.edt_old_password)
            edtNewPassword = dialogView.findViewById(R.id.edt_new_password)
            edtConfPassword = dialogView.findViewById(R.id.edt_conf_password)
            // The 15-character cap on each field also sets the upper bound for the new password,
            // making the accepted range 8 to 15 characters. filter must be set before this dialog
            // opens. Otherwise the catch at the end swallows the error and no dialog appears.
            edtOldPassword.filters = arrayOf(filter, InputFilter.LengthFilter(15))
            edtNewPassword.filters = arrayOf(filter, InputFilter.LengthFilter(15))
            edtConfPassword.filters = arrayOf(filter, InputFilter.LengthFilter(15))
            val btnChangePassword: AppCompatButton = dialogView.findViewById(R.id.btn_update)

            if (edtOldPassword.length() > 0) edtOldPassword.text.let { TextKeyListener.clear(it) }
            if (edtNewPassword.length() > 0) edtNewPassword.text.let { TextKeyListener.clear(it) }
            if (edtConfPassword.length() > 0) edtConfPassword.text.let { TextKeyListener.clear(it) }

            // Checks run in order and only the first failing one shows a message. The length check
            // and isValidPassword share one message. Old equal to new is reported before a
            // confirmation mismatch.
            btnChangePassword.setOnClickListener {
                oldPassword = edtOldPassword.text.toString().trim()
                newPassword = edtNewPassword.text.toString().trim()
                confPassword = edtConfPassword.text.toString().trim()
                if (oldPassword.isEmpty()) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_old_password))
                } else if (newPassword.isEmpty()) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_new_password))
                } else if (newPassword.length < 8) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_new_validation))
                } else if (!Utils.isValidPassword(newPassword)) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_new_validation))
                } else if (confPassword.isEmpty()) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_conf_password))
                } else if (oldPassword.isNotEmpty() && newPassword.isNotEmpty() && oldPassword == newPassword) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_same_password))
                } else if (newPassword.isNotEmpty() && confPassword.isNotEmpty() && newPassword != confPassword) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_not_same_password))
                } else {
                    // The fields are read again here. They give the same trimmed values that were
                    // just validated.
                    callChangePasswordAPI(
                        edtOldPassword.text.toString().trim(),
                        edtNewPassword.text.toString().trim()
                    )
                }
            }
            alertDialogBuilder.setView(dialogView)
            alertDialog = alertDialogBuilder.create()
            alertDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showSoftKeyboard(view: View) {
        // The keyboard is toggled only when the view actually takes focus.
        if (view.requestFocus()) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    private fun callChangePasswordAPI(oldPass: String, newPass: String) {
        try {
            Utils.getInstance().showProgressDialog(context)
            val userId = PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)
            // The current user is sent both as the account to change and as the one making the
            // change.
            val updatedBy = PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)
            val languageID = PreferenceHelper.getStringPreference(context, ConstantData.KEY_LAN_ID)
            apiCall.changePasswordAPI(userId, updatedBy, oldPass, newPass, languageID).enqueue(object : retrofit2.Callback<BaseModel?> {
                override fun onFailure(call: Call<BaseModel?>, throwable: Throwable) {
                    // Once the activity is finishing, the callback does nothing, so no dialog is
                    // touched on a closing window.
                    if (isFinishing) return

                    Utils.getInstance().dismissDialog()
                    alertDialog?.dismiss()
                }

                override fun onResponse(call: Call<BaseModel?>, response: Response<BaseModel?>?) {
                    response?.let { its ->
                        if (isFinishing) return

                        Utils.getInstance().dismissDialog()
                        // Success requires the success field to equal KEY_SUCCESS. Any other value
                        // shows the server message and leaves the dialog open for another try.
                        if (its.body()?.success.equals(ConstantData.KEY_SUCCESS)) {
                            edtConfPassword.setText("")
                            edtNewPassword.setText("")
                            edtOldPassword.setText("")
                            Utils.showAlertMessage(context, its.body()!!.message)
                            // On success, the app returns to the bottom item at index 2 (find
                            // people). The back stack is cleared before CardStackViewFragment is
                            // added, so that fragment becomes the only entry.
                            bottomNavigation.menu.getItem(2).isChecked = true
                            prevTitle = getString(R.string.lbl_title_find_people)
                            setTitle(getString(R.string.lbl_title_find_people))
                            clearBackstack()
                            bottomNavigation.visibility = View.VISIBLE
                            linBottomView.visibility = View.VISIBLE
                            selectBottomMenu(2)
                            hideShowActionBarOptionsMenu()
                            bottomNavigation.performClick()
                            replaceOrAddFragment(CardStackViewFragment(), true)
                            showCardStack()
                            alertDialog?.dismiss()
                        } else Utils.showAlertMessage(context, its.body()!!.message)

                    }
                }

            });

        } catch (e: Exception) {
            // If setting up the request throws, the password dialog is closed unless the activity
            // is finishing.
            if (!isFinishing) alertDialog?.dismiss()
            e.printStackTrace()
        }
    }
}
