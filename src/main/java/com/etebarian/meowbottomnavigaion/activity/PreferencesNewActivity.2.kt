package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.location.LocationListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.DynamicTabAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.DynamicTabModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import nl.cydalix.countrycodepickerdialog.ui.fragments.CountryCodePickerDialogFragment

/**
 * Preferences screen with three panels (main, about-me and dynamic tabs), shown one at a time by
 * toggling their layouts' visibility.
 */
class PreferencesNewActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, CustomSpinner.OnSpinnerEventsListener {

    private lateinit var binding: ActivityPreferencesBinding
    private var context: Context? = null
    private var apiCall: ApiCall? = null

    private var mNetworkReceiver: BroadcastReceiver? = null

    /**
     * Receives the same name and phone edits as userDetail, and is skipped while null.
     */
    var uploadUser: Details? = null

    /**
     * One adapter and list per recycler: rvDataPreferences uses the unsuffixed pair,
     * rvDataPreferencesMyInformation the MyInformation pair.
     */
    var mDynamicTabAdapter: DynamicTabAdapter? = null
    var mDynamicTabAdapterMyInformation: DynamicTabAdapter? = null

    var mDynamicTabList: ArrayList<DynamicTabModel>? = null
    var mDynamicTabListMyInformation: ArrayList<DynamicTabModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preferences)
        mNetworkReceiver = ConnectivityReceiver()
        // The listener is held on ConnectivityReceiver itself, so it has one listener at a time
        // and this assignment replaces any earlier one.
        ConnectivityReceiver.connectivityReceiverListener = this
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)

        context = this
        // Both recyclers get vertical linear layout managers here, before any adapter is attached.
        binding.rvDataPreferences?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvDataPreferencesMyInformation?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Starts on the main panel before the click streams are wired.
        showMainPreferenceScreen()

        // Debounce emits only after 300 ms without another click, so a burst of taps runs the
        // handler once, 300 ms after the last tap. Debounce delivers on a background scheduler, so
        // observeOn is needed before touching views.
        RxView.clicks(binding.tvAboutMe!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any?) {
                    // The debounced click can arrive after the activity has started finishing, and
                    // the views are then left alone.
                    if (!isFinishing) {
                        hidekeyboard()
                        binding.tvPartnerPreferences!!.isSelected = false
                        binding.llYourPreference!!.visibility = View.VISIBLE
                        binding.llPartnerPreference!!.visibility = View.GONE

                        binding.llMainPreference!!.visibility = View.GONE
                        binding.llAboutMe!!.visibility = View.VISIBLE
                        binding.llDynamicTabs!!.visibility = View.GONE
                        binding.tvYourPreferences?.isSelected = true
                        // Requires mDynamicTabListMyInformation to be assigned by the time this
                        // runs, since !! throws on null. Every item is deselected and the list
                        // redrawn, so no tab stays highlighted when the panel reopens.
                        mDynamicTabListMyInformation!!.forEachIndexed { index, dynamicTabModel ->
                            dynamicTabModel.isSelected = false
                        }
                        mDynamicTabAdapterMyInformation?.notifyDataSetChanged()

                        // The list stays hidden until a tab is picked again.
                        binding.rvDataPreferencesMyInformation?.visibility = View.GONE
                    }
                }
            })

        RxView.clicks(binding.tvMyPreferences!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!isFinishing) {
                    hidekeyboard()
                    // Picks the recycler content before the dynamic-tabs panel is made visible.
                    setRecyclerViewOnTab(3)
                    binding.llMainPreference!!.visibility = View.GONE
                    binding.llAboutMe!!.visibility = View.GONE
                    binding.llDynamicTabs!!.visibility = View.VISIBLE
                    binding.tvPartnerPreferences!!.isSelected = true
                    binding.tvPartnerPreferences!!.visibility = View.VISIBLE

                    binding.llPartnerPreference!!.visibility = View.VISIBLE
                    binding.rvDataPreferences!!.visibility = View.GONE
                    // Requires mDynamicTabList to be assigned by the time this runs; every tab is
                    // deselected before the adapter redraws.
                    mDynamicTabList!!.forEachIndexed { index, dynamicTabModel ->
                        dynamicTabModel.isSelected = false
                    }
                    mDynamicTabAdapter?.notifyDataSetChanged()
                }
            }, {

            })

        RxView.clicks(binding.ivBackDynamicTabs!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hidekeyboard()
                showMainPreferenceScreen()
            }, {

            })

        // Same panel switch as the about-me click, but without the isFinishing check.
        RxView.clicks(binding.tvYourPreferences!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hidekeyboard()
                binding.tvPartnerPreferences!!.isSelected = false
                binding.llYourPreference!!.visibility = View.VISIBLE
                binding.llPartnerPreference!!.visibility = View.GONE

                binding.llMainPreference!!.visibility = View.GONE
                binding.llAboutMe!!.visibility = View.VISIBLE
                binding.llDynamicTabs!!.visibility = View.GONE
                binding.tvYourPreferences?.isSelected = true
                mDynamicTabListMyInformation!!.forEachIndexed { index, dynamicTabModel ->
                    dynamicTabModel.isSelected = false
                }
                mDynamicTabAdapterMyInformation?.notifyDataSetChanged()

                binding.rvDataPreferencesMyInformation?.visibility = View.GONE
            }, {})

        // Swaps to the partner panel and clears the tab selection, leaving the recycler hidden
        // until a tab is chosen.
        RxView.clicks(binding.tvPartnerPreferences!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hidekeyboard()
                binding.tvYourPreferences!!.isSelected = false
                binding.tvPartnerPreferences!!.isSelected = true

                binding.llYourPreference!!.visibility = View.GONE
                binding.llPartnerPreference!!.visibility = View.VISIBLE
                binding.rvDataPreferences!!.visibility = View.GONE
                mDynamicTabList!!.forEachIndexed { index, dynamicTabModel ->
                    dynamicTabModel.isSelected = false
                }
                mDynamicTabAdapter?.notifyDataSetChanged()
            }, {

            })

        RxView.clicks(binding.ivBackNew!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hidekeyboard()
                showMainPreferenceScreen()
            }, {})

        // Must be created before the two API calls below use it.
        apiCall = RetrofitAPI.apiCreate()

        setGenderArrayChangeListener()

        callProfileDetailAPI()

        setOnFocusListeners()

        callPreferencesLisAPI()

        binding.linCamera?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidekeyboard()
                if (getCameraGalleryPermission()) selectImage()
            }
        })

        binding.ivCamera?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidekeyboard()
                if (getCameraGalleryPermission()) selectImage()
            }
        })

        binding.linSave?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidekeyboard()
                saveDataWithUpload()
            }
        })

        binding.ivBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidekeyboard()
                onBackPressed()
            }
        })

        binding.etName!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change copies the whole current text into userDetail and uploadUser. The catch
            // falls back to an empty name.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    try {
                        userDetail!!.name = s.toString()
                        uploadUser?.name = s.toString()
                    } catch (e: Exception) {
                        userDetail!!.name = ""
                        uploadUser?.name = ""
                    }
                }
            }
        })

        binding.etMobileNumber!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    try {
                        // Stores the value rebuilt by getCountryCodeFromTexts() rather than the
                        // raw typed text. It is recomputed on every keystroke.
                        userDetail!!.phone = getCountryCodeFromTexts()
                        uploadUser?.phone = getCountryCodeFromTexts()
                    } catch (e: Exception) {
                        userDetail!!.phone = ""
                        uploadUser?.phone = ""
                    }
                }
            }
        })


        RxView.clicks(binding.llLocation!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any?) {
                    hidekeyboard()

                    checkLocationPermission()
                }
            })

        RxView.clicks(binding.tvCountry!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any?) {
                    hidekeyboard()
                    // The chosen code comes back through OnCountryCodeSelectedListener, which this
                    // activity implements. Both tvCountry and rlCountry open the same dialog.
                    CountryCodePickerDialogFragment.getInstance().show(supportFragmentManager, null)
                    // The color changes as soon as the dialog opens, whether or not a code is then
                    // picked.
                    binding.tvCountry!!.setTextColor(ContextCompat.getColor(this@PreferencesNewActivity, R.color.black2))
                }
            })
        RxView.clicks(binding.rlCountry!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any?) {
                    hidekeyboard()
                    CountryCodePickerDialogFragment.getInstance().show(supportFragmentManager, null)
                    binding.tvCountry!!.setTextColor(ContextCompat.getColor(this@PreferencesNewActivity, R.color.black2))
                }
            })

        // Runs last, after every view listener is in place.
        createLocation()

    }

}
