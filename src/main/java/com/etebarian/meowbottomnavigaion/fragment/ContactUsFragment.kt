/*
 * Shows the contact page in a WebView and takes over the host's settings menu item. On view
 * creation it inflates the data-bound layout, tints the settings icon and routes its clicks to the
 * settings screen. It then loads the contact URL with the stored language id appended as a query.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.databinding.FragmentContactusBinding
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper

//fragment display contact us page on web view
class ContactUsFragment : Fragment() {

    private var isLogin: Boolean = false
    private lateinit var act: MainActivity
    private lateinit var binding: FragmentContactusBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_contactus, container, false)
        // The host must be MainActivity; any other host makes this cast throw.
        act = activity as MainActivity
        // Wrapping gives a drawable that DrawableCompat can tint on older API levels as well.
        val drawable: Drawable = DrawableCompat.wrap(resources.getDrawable(R.drawable.ic_settings))
        DrawableCompat.setTint(drawable, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        act.menuSettings?.icon = drawable
        // Returning false leaves the click unconsumed, so normal menu handling still runs after
        // the settings fragment is shown.
        act.menuSettings?.setOnMenuItemClickListener {
            val mainActivity: MainActivity = activity as MainActivity
            mainActivity.showSettingsFragment(false)
            false
        }
        // For a stored language id of 2 the URL ends in ?lan_id=2.
        binding.webContactUs.loadUrl(ConstantData.CONTACT_US_URL + "?lan_id=" + PreferenceHelper.getStringPreference(
            activity!!,
            ConstantData.KEY_LAN_ID))
        return binding.root
    }

}
