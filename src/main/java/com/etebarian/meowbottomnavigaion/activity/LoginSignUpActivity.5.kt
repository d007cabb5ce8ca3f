package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.google.android.gms.common.api.GoogleApiClient

class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener {
    private var selectPosition = 0
    /**
     * Both animations must be set before the first back press; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var animZoomFromLeft: Animation
    private lateinit var animZoomFromRight: Animation
    lateinit var binding: ActivityLoginSignupNewBinding
    /**
     * An empty string means no photo is chosen; it is reset when sign-up returns to screen 0.
     */
    var imagepath: String = ""

    // Steps the sign-up flow back one screen; on the first screen the activity is closed.
    override fun onBackPressed() {
        // selectPosition is the current screen index (0 to 3); each back press shows the previous
        // screen and lowers it by one.
        when (selectPosition) {
            0 -> {
                finish()
                super.onBackPressed()
            }
            1 -> {
                setPositionView(0)
                binding.alsIvBack.visibility = View.GONE
                binding.diagonalSingupClick.visibility = View.VISIBLE
                binding.ivLogo.visibility = View.VISIBLE
                binding.ivEditPhoto.visibility = View.VISIBLE
                binding.linLoginCard.visibility = View.VISIBLE
                binding.linCheck.visibility = View.VISIBLE
                binding.linRelationText.visibility = View.GONE
                binding.diagonalLoginClick.visibility = View.VISIBLE
                binding.diagonalLogin.visibility = View.VISIBLE
                binding.linRelationShip.visibility = View.GONE
                binding.linLookingFor.visibility = View.GONE
                binding.linAboutUs.visibility = View.GONE
                binding.linSignup.relSignUp.visibility = View.VISIBLE
                binding.linSignup.relSignUp.startAnimation(animZoomFromLeft)
                // Leaving the first sign-up step drops what was typed and the chosen photo path,
                // so reopening sign-up starts empty.
                clearPreviousTexts()
                selectPosition = 0
                imagepath = ""
            }

            2 -> {
                setPositionView(1)
                binding.diagonalSingupClick.visibility = View.GONE
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                binding.ivLogo.visibility = View.INVISIBLE
                binding.ivLogo.visibility = View.VISIBLE
                binding.tvLook.visibility = View.VISIBLE
                binding.tvLook.text = getString(R.string.lbl_relation_ship)
                binding.ivLogo.visibility = View.VISIBLE
                binding.ivLook.setImageResource(R.drawable.ic_logo)
                binding.linAboutUs.visibility = View.GONE
                binding.linLookingFor.visibility = View.GONE
                binding.linRelationShip.visibility = View.VISIBLE
                binding.linRelationShip.startAnimation(animZoomFromLeft)
                selectPosition = 1
            }

            3 -> {
                setPositionView(2)

                binding.diagonalSingupClick.visibility = View.GONE
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                binding.ivEditPhoto.visibility = View.GONE
                binding.ivLogo.visibility = View.INVISIBLE
                binding.ivLogo.visibility = View.VISIBLE
                binding.tvLook.visibility = View.VISIBLE
                binding.tvLook.text = getString(R.string.lbl_started)
                binding.ivLogo.visibility = View.VISIBLE
                binding.ivLook.setImageResource(R.drawable.ic_logo)
                binding.linLookingFor.visibility = View.GONE
                binding.linRelationShip.visibility = View.GONE
                binding.linAboutUs.visibility = View.VISIBLE
                // Going back to screen 2 uses the right-hand zoom, while the other back steps use
                // the left-hand one.
                binding.linAboutUs.startAnimation(animZoomFromRight)
                selectPosition = 2

            }

            else -> {
                binding.diagonalSingupClick.visibility = View.GONE

            }
        }
    }

}
