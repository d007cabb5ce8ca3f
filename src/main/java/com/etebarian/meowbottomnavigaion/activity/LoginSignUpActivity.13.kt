package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.text.Html
import android.text.InputFilter
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.google.android.gms.common.api.GoogleApiClient

class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener {

    private lateinit var context: Context
    private lateinit var animZoomOut: Animation
    private lateinit var animZoomIn: Animation

    internal lateinit var binding: ActivityLoginSignupNewBinding

    companion object {
        /**
         * The picker's result comes back through onActivityResult tagged with this request code.
         */
        private var IMAGE_PICK_CODE = 0
    }

    private var isAninStart: Boolean = true
    internal var imagepath: String = ""
    private var selectPosition: Int = 0

    // Switches the screen from the login card to the sign-up card.
    private fun animateAndShowSignupScreen() {
        // Any exception here is swallowed, so the rest of the switch still runs even if one of
        // these views is missing.
        try {
            binding.alsIvBack.visibility = View.GONE
            binding.ivLogo.visibility = View.VISIBLE
            binding.ivEditPhoto.visibility = View.VISIBLE
            binding.linLoginCard.visibility = View.VISIBLE
            binding.linCheck.visibility = View.VISIBLE
            binding.linRelationText.visibility = View.GONE
            binding.diagonalLoginClick.visibility = View.VISIBLE
            binding.diagonalLogin.visibility = View.VISIBLE
            binding.linRelationShip.visibility = View.GONE
            binding.linSignup.relSignUp.visibility = View.VISIBLE
        } catch (e: Exception) {
        }

        isAninStart = true

        binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
        // 8 is Paint's underline bit; setPaintFlags replaces the whole flag set.
        binding.tvSignup.setPaintFlags(8)
        binding.tvSignup.setTextColor(ContextCompat.getColor(context, R.color.color_login_select))
        binding.tvSignup.setText(getString(R.string.lbl_signup_link))
        binding.tvSignup.setTypeface(MuldexApplication.tfLatoBold)
        // Replacing the flags with 64 drops the underline bit, so the login label loses any
        // underline.
        binding.tvLogin.setPaintFlags(64)
        binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
        binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
        binding.tvLogin.setTypeface(MuldexApplication.tfLatoRegular)
        binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.VISIBLE
        binding!!.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility = View.GONE

        setPositionView(0)

        binding!!.ivLook.setImageResource(R.drawable.ic_logo)
        binding.ivLogo.visibility = View.VISIBLE
        binding.linRelationText.visibility = View.GONE
        selectPosition = 0
        // Clears any photo chosen before, so the sign-up form starts with no picture.
        imagepath = ""
        binding!!.tvSignup.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_login_select
            )
        )
        binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
        val htmlAsSpanned =
            Html.fromHtml("<u font color='#D03F3E'>" + resources.getString(R.string.lbl_sign_up) + "</u>")
        // Replaces the text set earlier with the underlined sign-up label built from HTML, so the
        // earlier plain text never shows.
        binding.tvSignup.setText(htmlAsSpanned, TextView.BufferType.SPANNABLE)
        binding.tvSignup.setTypeface(MuldexApplication.tfLatoBold)
        binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
        binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
        binding.tvLogin.setTypeface(MuldexApplication.tfLatoRegular)
        // Lifting the sign-up card to 15dp over the login card's 1dp keeps it drawn on top while
        // the two zoom animations overlap.
        binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_15)
        binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_1)
        binding.linLoginCard.startAnimation(animZoomOut)
        binding.linSignupCard.startAnimation(animZoomIn)
        // Several earlier writes toggle this icon between GONE and VISIBLE; only this last one
        // counts, so it ends up visible.
        binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.VISIBLE
        binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility = View.GONE
        binding.linSignup.tvForgot.visibility = View.GONE
        binding!!.linSignupCard.findViewById<View>(R.id.lin_signup).visibility = View.VISIBLE
        binding.linSignup.linName.visibility = View.VISIBLE
        binding.linSignup.viewName.visibility = View.VISIBLE
        binding!!.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility = View.GONE
        binding!!.linSignupCard.findViewById<View>(R.id.view_passsword).visibility = View.GONE
        // 6 is the IME "done" action, so the keyboard offers Done on the mobile field.
        binding!!.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_mobile_number).setImeOptions(6)
        binding!!.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).requestFocus()
    }

    private fun pickImageFromGallery() {
        // The keyboard is closed before the gallery opens over this screen.
        hidekeyboard()
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    lateinit var filter: InputFilter
}
