package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.etebarian.meowbottomnavigaion.adapter.PreferenceQuestionListAdapter
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.google.android.gms.common.api.GoogleApiClient
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import java.util.Locale

class PreferencesNewActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    CustomSpinner.OnSpinnerEventsListener {

    private lateinit var binding: ActivityPreferencesBinding
    private var builder: AlertDialog.Builder? = null
    private var filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>? = null
    private var mPreferenceQuestionListAdapterMyPreferences: PreferenceQuestionListAdapter? =
        null
    private var mPreferenceQuestionListAdapter: PreferenceQuestionListAdapter? = null

    /**
     * The counter shows the current length out of 250; if reading it fails, it falls back to
     * "0/250".
     */
    private fun displayAboutUsLength() {
        try {
            binding.tvAboutUsLength.text =
                "" + binding.edtAboutUs.length().toString() + "/" + "250"
        } catch (e: Exception) {
            binding.tvAboutUsLength.text = "0/250"
        }
    }

    private fun setRecyclerViewOnTab(mPosition: Int) {
        // Throws if the map is unset or has no entry for this tab; entries are keyed by the tab
        // position as a string.
        val list: List<PrefencesNew> = filteredPreferenceHashMap?.get("" + mPosition)!!
        for (item in list) {
            // Multi-select answers are stored lower-cased and comma-separated
            if (item.q_type.contains(ConstantData.KEY_PREF_TYPE_MULTI_SELECT) && item.user_ans != null &&
                !TextUtils.isEmpty(item.user_ans)
            ) {
                // Only answers with a comma are rewritten, so a single answer keeps its original
                // case.
                if (item.user_ans.contains(",")) {
                    // Only trailing empty pieces are dropped; for example "Music,Art," becomes
                    // ["Music", "Art"] and is stored as "music,art".
                    val userAnswerList =
                        item.user_ans.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val userAnswerArr = ArrayList<String>()
                    userAnswerArr.addAll(userAnswerList.toList())
                    var answer = ""
                    for (i in userAnswerArr.indices) {
                        val item = userAnswerArr[i]
                        if (item != null && !TextUtils.isEmpty(item)) {
                            if (i == 0) {
                                answer = item.lowercase(Locale.getDefault())
                            } else {
                                answer += ",${item.lowercase(Locale.getDefault())}"
                            }
                        }
                    }
                    // An answer made only of commas, such as ",", gives no pieces, so the stored
                    // value is left unchanged.
                    if (!TextUtils.isEmpty(answer)) {
                        item.user_ans = answer
                    }
                }
            }
        }
        // The items were changed in place, so this puts the same list back under the same key.
        filteredPreferenceHashMap?.put("" + mPosition, list)
        mPreferenceQuestionListAdapter = PreferenceQuestionListAdapter(
            this,
            binding.rvDataPreferences,
            filteredPreferenceHashMap,
            list,
            mPosition.toString()
        )
        binding.rvDataPreferences.adapter = mPreferenceQuestionListAdapter
        binding.rvDataPreferences.visibility = View.VISIBLE
        binding.rvDataPreferences.adapter?.notifyDataSetChanged()

        // The second list gets its own adapter but shares the same map, list and key as the first.
        mPreferenceQuestionListAdapterMyPreferences = PreferenceQuestionListAdapter(
            this,
            binding.rvDataPreferencesMyInformation,
            filteredPreferenceHashMap,
            list,
            mPosition.toString()
        )
        binding.rvDataPreferencesMyInformation.adapter =
            mPreferenceQuestionListAdapterMyPreferences
        binding.rvDataPreferencesMyInformation.visibility = View.VISIBLE
        binding.rvDataPreferencesMyInformation.adapter?.notifyDataSetChanged()
    }

    /**
     * Showing hides the intro and scroll views, but hiding never sets the list to GONE. It only
     * reveals the intro on tab 0, or the scroll view on other tabs.
     */
    private fun setRecyclerViewOtherPreferencesVisibility(position: Int, isShow: Boolean) {
        if (isShow) {
            binding.rvDataPreferences.visibility = View.VISIBLE
            binding.nsvScroll.visibility = View.GONE
            binding.llIntroPreference.visibility = View.GONE
        } else {
            if (position == 0) {
                binding.llIntroPreference.visibility = View.VISIBLE
            } else {
                binding.nsvScroll.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The partner layout is left as it is here.
     */
    private fun showIntroPreferenceLinearLayout() {
        binding.llIntroPreference.visibility = View.VISIBLE
        binding.llYourPreference.visibility = View.GONE
        binding.nsvScroll.visibility = View.GONE
    }

    private fun showYourPreferenceLinearLayout() {
        binding.llIntroPreference.visibility = View.GONE
        binding.llYourPreference.visibility = View.VISIBLE
        binding.nsvScroll.visibility = View.GONE
    }

    private fun showPartnerPreferenceLinearLayout() {
        binding.llIntroPreference.visibility = View.GONE
        binding.llPartnerPreference.visibility = View.VISIBLE
        binding.llYourPreference.visibility = View.GONE
        binding.nsvScroll.visibility = View.VISIBLE
    }

    private fun hideAllFirstThreeLinearLayouts() {
        binding.llIntroPreference.visibility = View.GONE
        binding.llYourPreference.visibility = View.GONE
        binding.llPartnerPreference.visibility = View.GONE
        binding.nsvScroll.visibility = View.GONE
    }
}
