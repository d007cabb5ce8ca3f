package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.google.android.gms.common.api.GoogleApiClient

/**
 * Silences warnings from the deprecated GoogleApiClient callbacks.
 */
@Suppress("DEPRECATION")
class LoginSignUpActivity : BaseActivity(),
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {

    lateinit var binding: ActivityLoginSignupNewBinding
    /**
     * Must be assigned before setPositionView runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private fun checkLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    createLocation()
                } else if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Reached only when neither location permission is held. If exactly one is
                    // held, neither branch runs and nothing happens. Only FINE is requested, under
                    // request code 1, which the result callback must match.
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        1
                    )
                }
            } else {
                // Below API 23, permissions are granted at install, so no runtime check is needed.
                createLocation()
            }
        } catch (e: Exception) {
            // Failures are only logged, so callers never see an exception from here.
            e.printStackTrace()
        }
    }

    /**
     * Marks one of four dots for position 0..3. Any other value leaves every dot unfilled and
     * leaves linSignIndicator's visibility unchanged.
     */
    fun setPositionView(position: Int) {
        // All dots are cleared first, so at most one ends up filled.
        binding.view1.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_unfill)
        binding.view2.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_unfill)
        binding.view3.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_unfill)
        binding.view4.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_unfill)
        when (position) {
            0 -> {
                binding.linSignIndicator.visibility = View.VISIBLE
                binding.view1.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_fill)
            }
            1 -> {
                binding.linSignIndicator.visibility = View.INVISIBLE
                binding.view2.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_fill)
            }
            2 -> {
                binding.linSignIndicator.visibility = View.INVISIBLE
                binding.view3.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_fill)
            }
            3 -> {
                binding.linSignIndicator.visibility = View.INVISIBLE
                binding.view4.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_fill)
            }
        }
    }

}
