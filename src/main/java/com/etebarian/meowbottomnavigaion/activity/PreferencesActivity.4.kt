package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.tabs.TabLayout

import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import okhttp3.MultipartBody

import retrofit2.Callback
import retrofit2.Response

class PreferencesActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    private lateinit var binding: ActivityPreferencesBinding
    private lateinit var context: Context
    private lateinit var apiCall: ApiCall
    private var builder: AlertDialog.Builder? = null
    private var body: MultipartBody.Part? = null
    var prefModel: PreferecesNewListModel? = null

    private var spiGenderIndex = 0

    // region  ......................... Private Methods .............................

    private fun loadIntroVideoAndProfileImage() {
        // Any exception while loading is swallowed, leaving the views as they were.
        try {
            // The video branch runs only when umVideo1 is a non-empty string; the big picture then
            // shows umImage1 as the video's thumbnail, not the profile image.
            if (userDetail?.introVideo != null && userDetail?.introVideo?.umVideo1 != null && userDetail?.introVideo?.umVideo1?.length!! > 0) {
                Glide.with(this).load(userDetail?.introVideo?.umImage1)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivBigPic)
                binding.ivVideoShow.visibility = View.VISIBLE
                // Tapping the play icon hands the video path to VideoPlayActivity under the
                // "FilePath" extra key.
                binding.ivVideoShow.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        val mIntent = Intent(this@PreferencesActivity, VideoPlayActivity::class.java)
                        mIntent.putExtra(
                            "FilePath",
                            userDetail?.introVideo?.umVideo1
                        )
                        startActivity(mIntent)
                    }
                })
            } else {
                // Without a video the play icon is removed, and the big picture falls back to the
                // profile image, or to the placeholder if that is null or empty.
                binding.ivVideoShow.visibility = View.GONE
                if (userDetail?.image != null && userDetail?.image?.length!! > 0) {
                    Glide.with(this).load(userDetail?.image)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder).into(binding.ivBigPic)
                } else {
                    Glide.with(this).load(R.drawable.gallery_placeholder)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder).into(binding.ivBigPic)
                }
            }

            // The profile image is loaded whether or not a video exists, with the same
            // null-or-empty fallback to the placeholder.
            if (userDetail?.image != null && userDetail?.image?.length!! > 0) {
                Glide.with(this).load(userDetail?.image)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder).into(binding.ivProfile)
            } else {
                Glide.with(this).load(R.drawable.gallery_placeholder)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder).into(binding.ivProfile)
            }
        } catch (e: Exception) {
        }
    }

    private fun callPreferencesLisAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            // The request is keyed by the stored preference id and language id.
            val data = apiCall.getPreferencesListWithGroup(
                PreferenceHelper.getStringPreference(
                    this@PreferencesActivity,
                    ConstantData.KEY_PREF_ID
                ),
                PreferenceHelper.getStringPreference(this@PreferencesActivity, ConstantData.KEY_LAN_ID)
            )
            data.enqueue(object : Callback<PreferecesNewListModel?> {
                override fun onResponse(
                    call: retrofit2.Call<PreferecesNewListModel?>,
                    response: Response<PreferecesNewListModel?>
                ) {

                    if (response.body() != null && response.body()?.success != null) {
                        Utils.getInstance().dismissDialog()
                        if (response.body()?.success!! == ConstantData.KEY_FAIL) {

                            // prefModel must be assigned before the calls below, because
                            // addTabDynamically reads its group list.
                            prefModel = response.body()

                            addTabDynamically()
                            showDynamicPref()
                            updateEdtAddress()
                            showGetListFromArray()
                            clickToAboutUsEvent()
                            showAboutUsYourData()
                            showDateGetArray()
                            showSpinnerData()
                            showAboutUsData()
                        } else {
                            Utils.showAlertMessage(context, response.body()?.message)
                        }

                    }
                }

                // On a network failure only the progress dialog is dismissed and no message is
                // shown.
                override fun onFailure(call: retrofit2.Call<PreferecesNewListModel?>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setGenderArrayChangeListener() {
        try {
            binding.spiLookGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Keeps the last selected position for later reads; it stays 0 until the user
                    // picks an item.
                    spiGenderIndex = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun addTabDynamically() {

        try {
            binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.lbl_introduction)))
            binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.lbl_basic_preferences)))
            binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.lbl_partner_preferences)));

            // One tab is added per group after the three fixed tabs, so group i sits at tab
            // position i + 3. For example, two groups give five tabs, at positions 3 and 4. An
            // empty list adds none, and a null list throws inside the try.
            for (i in 0..prefModel?.group?.size!! - 1) {
                binding.tabs.addTab(binding.tabs.newTab().setText("" + prefModel?.group!![i].group_name!!))
            }

            binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {

                    // Positions 0 to 2 are the fixed layouts; any higher position is a group tab
                    // and switches to the recycler view.
                    if (tab?.position == 0) {
                        hideAllFirstThreeLinearLayouts()
                        setRecyclerViewOtherPreferencesVisibility(0, false)
                        showIntroPreferenceLinearLayout()
                    } else if (tab?.position == 1) {
                        hideAllFirstThreeLinearLayouts()
                        setRecyclerViewOtherPreferencesVisibility(1, false)
                        showYourPreferenceLinearLayout()
                    } else if (tab?.position == 2) {
                        hideAllFirstThreeLinearLayouts()
                        setRecyclerViewOtherPreferencesVisibility(2, false)
                        showPartnerPreferenceLinearLayout()
                    } else {
                        hideAllFirstThreeLinearLayouts()
                        setRecyclerViewOtherPreferencesVisibility(tab?.position!!, true)
                        setRecyclerViewOnTab(tab.position)
                    }

                    // Every tab switch hides the keyboard and clears focus from the about-us
                    // field, then refreshes its character counter.
                    try {
                        Utils.getInstance().hideKeyboardFrom(
                            this@PreferencesActivity,
                            binding.edtAboutUs
                        )
                        binding.edtAboutUs.clearFocus()
                        displayAboutUsLength()
                    } catch (e: Exception) {

                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            });
            // This sets the starting view before any tab event fires: the intro layout, with the
            // recycler view state set for the current tab position.
            hideAllFirstThreeLinearLayouts()
            setRecyclerViewOtherPreferencesVisibility(binding.tabs.selectedTabPosition, false)
            showIntroPreferenceLinearLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun displayAboutUsLength() {
        try {
            // This shows the current length against 250; for example, 42 characters read "42/250".
            binding.tvAboutUsLength.text = "" + binding.edtAboutUs.length() + "/250"
        } catch (e: Exception) {
            // If reading the length fails, the counter resets to "0/250".
            binding.tvAboutUsLength.text = "0/250"
        }
    }
    // endregion
}
