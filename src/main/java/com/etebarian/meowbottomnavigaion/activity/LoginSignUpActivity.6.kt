package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.google.android.gms.common.api.GoogleApiClient

class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener {

    lateinit var binding: ActivityLoginSignupNewBinding
    var imagepath = ""

    private var regRelationShip: String? = null
    private var regGender: String? = null
    private var regAge: String? = null
    private var regSexual: String? = null
    private var regPhone: String? = null
    private var regLookGender: String? = null
    private var regLookConnection: String? = null
    private var regAgeGroup: String? = null


    // Resets the login and sign-up views and the sign-up form state to their initial values.
    private fun clearPreviousTexts() {
        // Every reset below shares one try block, so an exception (for example a lookup that finds
        // no view for an id) stops the reset at that step and is discarded, leaving the remaining
        // views and fields unchanged.
        try {
            val ivLogo: ImageView = binding.ivLogo
            ivLogo.background = null
            binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)

            val tvVerifyEmail =
                binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email)
            tvVerifyEmail.visibility = View.GONE

            val ivTogglePassword =
                binding.linLogin.findViewById<ImageView>(R.id.iv_toogle_password)
            // The toggle starts unselected to match the masked password set on the field below.
            ivTogglePassword.isSelected = false

            val edtPassword =
                binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password)
            edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            // Changing the transformation method can move the cursor, so it is put back after the
            // last character.
            edtPassword.setSelection(edtPassword.length())


            val ivToggleLoginPassword =
                binding.linSignupCard.findViewById<ImageView>(R.id.iv_toogle_password_login)
            ivToggleLoginPassword.isSelected = false

            val edtRegPassword =
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password)
            edtRegPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            edtRegPassword.setSelection(edtRegPassword.length())

            binding.linRelationText.visibility = View.GONE
            // Only the login diagonal stays visible after the reset, with the relationship,
            // about-us and looking-for sections hidden.
            binding.diagonalLogin.visibility = View.VISIBLE
            binding.linRelationShip.visibility = View.GONE
            binding.linAboutUs.visibility = View.GONE
            binding.linLookingFor.visibility = View.GONE

            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).setText("")
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).setText("")
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).setText("")

            // The sign-up values start as null but become empty strings here, so code reading them
            // after a reset sees "" rather than null.
            regAge = ""
            regRelationShip = ""
            regGender = ""
            regAge = ""
            regSexual = ""
            regPhone = ""
            regLookGender = ""
            regLookConnection = ""
            regAgeGroup = ""
            imagepath = ""
            binding.linSignupCard.findViewById<AppCompatTextView>(R.id.tv_birth_date).text = ""

            // Each spinner is given index -1 to drop its chosen item.
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_gender)
                .setSelection(-1)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_sexuality)
                .setSelection(-1)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_height)
                .setSelection(-1)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_bodyType)
                .setSelection(-1)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_look_gender)
                .setSelection(-1)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age)
                .setSelection(-1)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_to_age)
                .setSelection(-1)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_connection)
                .setSelection(-1)

            // The bitmap, URI, drawable and background are all cleared before the default logo is
            // set again, so no picked profile image stays on the logo view.
            binding.ivLogo.setImageBitmap(null)
            binding.ivLogo.setImageURI(null)
            binding.ivLogo.setImageDrawable(null)
            binding.ivLogo.setBackground(null);
            binding.ivLogo.setImageResource(R.drawable.app_logo_without_text);


            binding.linRelationShip.visibility = View.GONE
            binding.linAboutUs.visibility = View.GONE
            binding.linLookingFor.visibility = View.GONE


        } catch (e: Exception) {

        }
    }


}
