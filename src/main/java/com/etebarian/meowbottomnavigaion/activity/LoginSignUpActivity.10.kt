package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.location.LocationListener
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {
    private var regLookGender: String? = null
    var imagepath: String? = ""
    private var regLookConnection: String? = null
    var model: RegisterRequestModel = RegisterRequestModel()
    private var startAge = 0
    private var endAge = 0
    var username: String = ""
    var email: String = ""
    lateinit var apiCall: ApiCall
    private var logintype: String? = null
    private lateinit var context: Context
    private var selectPosition = 0

    companion object

    /**
     * Checks run in order and stop at the first failure, so only one toast shows at a time.
     * regLookGender and regLookConnection must be set before this is called, because the !! throws
     * on null.
     */
    private fun checkLookingForValidation(): Boolean {
        if (regLookGender!!.trim().length == 0) {
            showToast(getString(R.string.lbl_err_select_look_gender))
            return false
        } else if (startAge == 0) {
            showToast(getString(R.string.lbl_err_select_from_age))
            return false
        } else if (endAge == 0) {
            showToast(getString(R.string.lbl_err_select_to_age))
            return false
        } else if (startAge > 0 && endAge > 0 && startAge > endAge) {
            showToast(getString(R.string.lbl_err_select_age_different))
            return false
        } else if (regLookConnection!!.trim().length == 0) {
            showToast(getString(R.string.lbl_err_select_connection))
            return false
        } else if (imagepath.isNullOrEmpty()) {
            showToast(getString(R.string.lbl_err_image))
            showImageAlertAnimation()
            return false
        }
        return true
    }

    /**
     * Runs asynchronously. The progress dialog shown here is dismissed on failure, or when
     * onResponse gets a non-null response.
     */
    private fun checkEmailIdExistOrNotAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            apiCall.checkEmailIdExistOrNot(email).enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        val baseModel: BaseModel? = response.body()
                        // A null body or a null success field takes the else branch, the same as a
                        // non-success reply.
                        if (baseModel?.success != null && baseModel.success == ConstantData.KEY_SUCCESS) {
                            binding.alsIvBack.visibility = View.VISIBLE
                            // Each login type fills the model and then moves to the relationship
                            // card. The screen changes are the same in all three branches, so they
                            // must be kept in step.
                            if (logintype == ConstantData.KEY_USER_NORMAL) {
                                // Only normal signup reads name and password from the form. Social
                                // logins reuse the username and email already stored.
                                username = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).text!!.toString().trim();
                                model.name = username
                                model.email = email
                                model.password = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).text!!.toString().trim()
                                // Normal signup sends an empty social_id and marks its login type
                                // explicitly.
                                model.social_id = ""
                                model.logintype = ConstantData.KEY_USER_NORMAL
                                setPositionView(1)

                                binding.ivLook.setImageResource(R.drawable.ic_logo)
                                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                                binding.ivLogo.visibility = View.VISIBLE
                                binding.linLoginCard.visibility = View.GONE
                                binding.linCheck.visibility = View.GONE
                                binding.linRelationText.visibility = View.VISIBLE
                                binding.diagonalLoginClick.visibility = View.GONE
                                binding.diagonalLogin.visibility = View.GONE
                                binding.linSignup.relSignUp.visibility = View.GONE
                                binding.linRelationShip.visibility = View.VISIBLE
                                binding.linRelationShip.startAnimation(animZoomFromRight)
                                // selectPosition is set to 1 to match setPositionView(1), so that
                                // later steps see the relationship card as the current one.
                                selectPosition = 1
                                binding.diagonalSingupClick.visibility = View.GONE
                            } else if (logintype == ConstantData.KEY_USER_GPLUS) {
                                // The social branches send an empty password and leave social_id
                                // and logintype in the model as they were.
                                model.name = username
                                model.email = email
                                model.password = ""

                                setPositionView(1)

                                binding.ivLook.setImageResource(R.drawable.ic_logo)
                                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                                binding.ivLogo.visibility = View.VISIBLE
                                binding.linLoginCard.visibility = View.GONE
                                binding.linCheck.visibility = View.GONE
                                binding.linRelationText.visibility = View.VISIBLE
                                binding.diagonalLoginClick.visibility = View.GONE
                                binding.diagonalLogin.visibility = View.GONE
                                binding.linSignup.relSignUp.visibility = View.GONE
                                binding.linRelationShip.visibility = View.VISIBLE
                                binding.linRelationShip.startAnimation(animZoomFromRight)
                                selectPosition = 1
                                binding.diagonalSingupClick.visibility = View.GONE
                            } else if (logintype == ConstantData.KEY_USER_FB) {
                                model.name = username
                                model.email = email
                                model.password = ""

                                setPositionView(1)

                                binding.ivLook.setImageResource(R.drawable.ic_logo)
                                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                                binding.ivLogo.visibility = View.VISIBLE
                                binding.linLoginCard.visibility = View.GONE
                                binding.linCheck.visibility = View.GONE
                                binding.linRelationText.visibility = View.VISIBLE
                                binding.diagonalLoginClick.visibility = View.GONE
                                binding.diagonalLogin.visibility = View.GONE
                                binding.linSignup.relSignUp.visibility = View.GONE
                                binding.linRelationShip.visibility = View.VISIBLE
                                binding.linRelationShip.startAnimation(animZoomFromRight)
                                selectPosition = 1
                                binding.diagonalSingupClick.visibility = View.GONE
                            }
                        } else {
                            // When the call is not a success, social logins still keep name and
                            // email in the model, and the screen stays where it is.
                            if (logintype == ConstantData.KEY_USER_NORMAL) {

                            } else if (logintype == ConstantData.KEY_USER_GPLUS) {
                                model.name = username
                                model.email = email
                                model.password = ""
                            } else if (logintype == ConstantData.KEY_USER_FB) {
                                model.name = username
                                model.email = email
                                model.password = ""
                            }
                            // The server message is shown only when it is present and non-empty.
                            if (response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)) {
                                Utils.showAlertMessage(context, response.body()?.message)
                            }
                        }
                        // This runs for every non-null response, whether or not the call
                        // succeeded.
                        binding.tvLook.text = getString(R.string.lbl_relation_ship)
                    }
                }

                // On failure, only the dialog is dismissed. No message is shown and no step
                // changes.
                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while starting the request. Callback errors are not routed
            // here.
            e.printStackTrace()
        }
    }
}
