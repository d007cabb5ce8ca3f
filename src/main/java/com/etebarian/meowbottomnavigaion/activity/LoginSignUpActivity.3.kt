package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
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
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient

class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {
    private var isAninStart: Boolean = true
    internal lateinit var binding: ActivityLoginSignupNewBinding
    private lateinit var context: Context
    private lateinit var animZoomIn: Animation
    private lateinit var animZoomOut: Animation
    companion object {

    }

    /**
     * Colours and makes two ranges of ss clickable; both open the privacy policy URL. Each pair
     * must satisfy 0 <= start <= end <= ss.length, or setSpan throws IndexOutOfBoundsException.
     * Taps only register if the TextView showing ss uses a link movement method.
     */
    private fun setSpanClicks(ss: SpannableStringBuilder, start: Int, end: Int, start1: Int, end1: Int) {
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(BackgroundColorSpan(ContextCompat.getColor(this, android.R.color.transparent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // startActivity throws ActivityNotFoundException when nothing can handle
                // ACTION_VIEW; the empty catch makes such a tap do nothing.
                try {
                    hidekeyboard()
                    val intentTermCondition = Intent(Intent.ACTION_VIEW, Uri.parse(ConstantData.PRIVACY_POLICY_URL))
                    startActivity(intentTermCondition)
                } catch (e: Exception) {
                }

            }
        }, start, end, 0)


        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(BackgroundColorSpan(ContextCompat.getColor(this, android.R.color.transparent)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    hidekeyboard()
                    val intentTermCondition = Intent(Intent.ACTION_VIEW, Uri.parse(ConstantData.PRIVACY_POLICY_URL))
                    startActivity(intentTermCondition)
                } catch (e: Exception) {
                }

            }
        }, start1, end1, 0)
    }

    private fun hidekeyboard() {
        // One try covers every step, so a failed lookup ends the whole method and skips the
        // general hideKeyboard call at the end.
        try {
            // Each field's keyboard is hidden only while that field has focus.
            if (binding.linSignupCard!!.findViewById<AppCompatEditText>(R.id.edt_reg_email).hasFocus()) {
                Utils.getInstance().hideKeyboardFrom(this,
                        binding.linSignupCard!!.findViewById<AppCompatEditText>(R.id.edt_reg_email))
            }
            if (binding.linSignupCard!!.findViewById<AppCompatEditText>(R.id.edt_reg_password)!!.hasFocus()) {
                Utils.getInstance().hideKeyboardFrom(this,
                        binding.linSignupCard!!.findViewById(R.id.edt_reg_password))
            }
            if (binding.linLoginCard!!.findViewById<AppCompatEditText>(R.id.edt_email)!!.hasFocus()) {
                Utils.getInstance().hideKeyboardFrom(this,
                        binding.linLoginCard!!.findViewById(R.id.edt_email))
            }
            // Always runs last when no earlier step throws, covering focus in any view not checked
            // above.
            Utils.getInstance().hideKeyboard(this)
        } catch (e: Exception) {
        }

    }

    private fun showLoginFirstTimeView() {
        // If clearPreviousTexts or a lookup throws, the remaining visibility changes are skipped.
        try {
            clearPreviousTexts()
            binding.linSignupCard!!.setVisibility(View.VISIBLE)
            binding.linSignupCard!!.findViewById<View>(R.id.lin_signup).setVisibility(View.VISIBLE)
            binding.linSignupCard?.findViewById<LinearLayout>(R.id.lin_crate_account)?.setVisibility(View.GONE)
            binding.linSignupCard?.findViewById<LinearLayout>(R.id.lin_crate_account)?.setVisibility(View.VISIBLE)

        } catch (e: Exception) {
        }

    }

    fun firstTimeAnimation() {
        try {
            binding.alsIvBack?.setVisibility(View.GONE)
            binding.ivLogo?.setVisibility(View.VISIBLE)
            binding.ivEditPhoto?.setVisibility(View.VISIBLE)
            binding.linLoginCard?.setVisibility(View.VISIBLE)
            binding.linCheck?.setVisibility(View.VISIBLE)
            binding.linRelationText?.setVisibility(View.GONE)
            binding.diagonalLoginClick?.setVisibility(View.VISIBLE)
            binding.diagonalLogin?.setVisibility(View.VISIBLE)

            binding.linRelationShip?.setVisibility(View.GONE)

            //for signup screen
            binding.linSignup?.relSignUp?.setVisibility(View.VISIBLE)
        } catch (e: Exception) {
        }

        // This is a separate try so that a failure in the block above still lets the login state
        // be applied.
        try {
            // Cleared before any view work, so the flag stays false even if a later line throws.
            isAninStart = false
            binding.linPhoto!!.findViewById<ImageView>(R.id.iv_edit_photo).setVisibility(View.GONE)
            binding.tvLogin!!.setTextColor(ContextCompat.getColor(context, R.color.color_login_select))
            // BufferType.SPANNABLE keeps the underline markup from Html.fromHtml as spans on the
            // login label.
            binding.tvLogin!!.setText(Html.fromHtml("<u font color='#D03F3E'>" + resources.getString(R.string.lbl_login) + "</u>"), TextView.BufferType.SPANNABLE)
            binding.tvLogin!!.setTypeface(MuldexApplication.tfLatoBold)
            binding.tvSignup!!.setText(getString(R.string.lbl_signup_not_link))
            binding.tvSignup!!.setTextColor(ContextCompat.getColor(context, R.color.black2))
            binding.tvSignup!!.setTypeface(MuldexApplication.tfLatoRegular)
            binding.linLoginCard!!.startAnimation(animZoomIn)
            binding.linSignupCard!!.startAnimation(animZoomOut)
            // Giving the login card more elevation than the signup card draws it on top where the
            // two cards overlap.
            binding.linSignupCard!!.elevation = resources.getDimension(R.dimen.dim_1)
            binding.linLoginCard!!.elevation = resources.getDimension(R.dimen.dim_15)
            binding.linLoginCard!!.startAnimation(animZoomIn)
            binding.linSignupCard!!.startAnimation(animZoomOut)
            binding.linSignupCard!!.findViewById<LinearLayout>(R.id.lin_crate_account)!!.setVisibility(View.VISIBLE)
            binding.linLogin!!.setVisibility(View.VISIBLE)
            binding.linLoginCard?.setVisibility(View.VISIBLE)
            binding.linSignup?.tvForgot?.setVisibility(View.VISIBLE)
            binding.linSignup?.linName?.setVisibility(View.GONE)
            binding.linSignup?.viewName?.setVisibility(View.GONE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
