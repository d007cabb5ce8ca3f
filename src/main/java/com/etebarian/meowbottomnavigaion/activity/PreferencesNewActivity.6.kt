package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.location.LocationListener
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.DynamicTabAdapter
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.DynamicTabModel
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.tabs.TabLayout
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesNewActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    CustomSpinner.OnSpinnerEventsListener {

    private lateinit var binding: ActivityPreferencesBinding

    private var prefModel: PreferecesNewListModel? = null

    private var builder: AlertDialog.Builder? = null

    var mDynamicTabList: ArrayList<DynamicTabModel>? = null
    var mDynamicTabAdapter: DynamicTabAdapter? = null

    var mDynamicTabListMyInformation: ArrayList<DynamicTabModel>? = null
    var mDynamicTabAdapterMyInformation: DynamicTabAdapter? = null
    private var context: Context? = null
    private var listener: com.google.android.gms.location.LocationListener? = null

    private fun setGenderArrayChangeListener() {
        try {

            binding.spiLookGender.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Only the position is kept. Nothing resets it when the selection clears,
                        // so it starts at 0.
                        spiGenderIndex = position
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }
                }
        } catch (e: Exception) {

        }
    }

    private var spiGenderIndex: Int = 0

    private fun addTabDynamically() {
        try {
            binding.tabs.addTab(
                binding.tabs.newTab().setText(getString(R.string.lbl_introduction))
            )
            binding.tabs.addTab(
                binding.tabs.newTab()
                    .setText(getString(R.string.lbl_basic_preferences))
            )
            binding.tabs.addTab(
                binding.tabs.newTab().setText(getString(R.string.lbl_partner_preferences))
            )


            mDynamicTabList = ArrayList()
            mDynamicTabListMyInformation = ArrayList()

            // Both prefModel and its group list must be non-null, or this throws after the three
            // fixed tabs are already added; the catch below only prints it. An empty group list
            // leaves just the fixed tabs and two empty adapter lists.
            for (i in 0 until prefModel?.group!!.size) {

                val tab = binding.tabs.newTab() // tabs define in Tablayout
                // A null group_name throws here and stops the tab build partway through.
                tab.text = "" + prefModel?.group!![i].group_name!!
                binding.tabs.addTab(tab)

                // Group index 1 gets the third flag true here but false in the second list, and
                // every other group gets the opposite. The two lists stay complementary on that
                // flag.
                if (i == 1){
                    mDynamicTabList?.add(DynamicTabModel("" + prefModel?.group!![i].group_name!!, false, true))
                }else{
                    mDynamicTabList?.add(DynamicTabModel("" + prefModel?.group!![i].group_name!!, false, false))
                }


                if (i == 1){
                    mDynamicTabListMyInformation?.add(DynamicTabModel("" + prefModel?.group!![i].group_name!!, false, false))
                }else{
                    mDynamicTabListMyInformation?.add(DynamicTabModel("" + prefModel?.group!![i].group_name!!, false, true))
                }

            }



            // Each RecyclerView needs its own LayoutManager instance, because one cannot be
            // attached to two views.
            binding.rvDynamicTabs.layoutManager = LinearLayoutManager(this)
            binding.rvDynamicTabsMyInformation.layoutManager = LinearLayoutManager(this)

            mDynamicTabAdapter = DynamicTabAdapter(this,
                mDynamicTabList!!,
                object : DynamicTabAdapter.onItemClickListener {
                    override fun onClickListener(position: Int) {
                        binding.tvPartnerPreferences.isSelected = false
                        binding.llPartnerPreference.visibility = View.GONE
                        binding.rvDataPreferences.visibility = View.VISIBLE

                        // Exactly one entry stays selected, the clicked one. The whole list is
                        // then redrawn so the old highlight clears.
                        for ((index, model) in mDynamicTabList?.withIndex()!!) {
                            if (index == position) {
                                model.isSelected = true
                            } else {
                                model.isSelected = false
                            }
                        }

                        mDynamicTabAdapter?.notifyDataSetChanged()
                        // The three fixed tabs take positions 0 to 2, so group i sits at tab
                        // position i + 3. Clicking the first group entry (0) shows the content for
                        // tab 3.
                        setRecyclerViewOnTab(position + 3)
                    }
                })

            binding.rvDynamicTabs.adapter = mDynamicTabAdapter

            mDynamicTabAdapterMyInformation = DynamicTabAdapter(this,
                mDynamicTabListMyInformation!!,
                object : DynamicTabAdapter.onItemClickListener {
                    override fun onClickListener(position: Int) {
                        binding.tvYourPreferences.isSelected = false
                        binding.llYourPreference.visibility = View.GONE
                        binding.rvDataPreferencesMyInformation.visibility = View.VISIBLE

                        for ((index, model) in mDynamicTabListMyInformation?.withIndex()!!) {
                            if (index == position) {
                                model.isSelected = true
                            } else {
                                model.isSelected = false
                            }
                        }

                        mDynamicTabAdapterMyInformation?.notifyDataSetChanged()
                        // This uses the same i + 3 mapping as the first list, so both lists lead
                        // to the same group content.
                        setRecyclerViewOnTab(position + 3)
                    }
                })

            binding.rvDynamicTabsMyInformation.adapter = mDynamicTabAdapterMyInformation

            binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> {
                            hideAllFirstThreeLinearLayouts()
                            setRecyclerViewOtherPreferencesVisibility(0, false)
                            showIntroPreferenceLinearLayout()
                        }
                        1 -> {
                            hideAllFirstThreeLinearLayouts()
                            setRecyclerViewOtherPreferencesVisibility(1, false)
                            showYourPreferenceLinearLayout()
                        }
                        2 -> {
                            hideAllFirstThreeLinearLayouts()
                            setRecyclerViewOtherPreferencesVisibility(2, false)
                            showPartnerPreferenceLinearLayout()
                        }
                        else -> {
                            // Positions 3 and up are group tabs. They pass true where the fixed
                            // tabs pass false.
                            hideAllFirstThreeLinearLayouts()
                            setRecyclerViewOtherPreferencesVisibility(tab?.position!!, true)
                            setRecyclerViewOnTab(tab?.position!!)
                        }
                    }

                    // Every tab change closes the keyboard and drops focus from the about text.
                    // Failures here are ignored so they can't block the tab switch.
                    try {
                        Utils.getInstance()
                            .hideKeyboardFrom(this@PreferencesNewActivity, binding.edtAboutUs)
                        binding.edtAboutUs.clearFocus()
                        displayAboutUsLength()
                    } catch (ignored: Exception) {
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // The first added tab is selected before this listener exists, so onTabSelected never
            // fired for it. The intro state is applied by hand here.
            hideAllFirstThreeLinearLayouts()
            setRecyclerViewOtherPreferencesVisibility(binding.tabs.selectedTabPosition, false)
            showIntroPreferenceLinearLayout()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
