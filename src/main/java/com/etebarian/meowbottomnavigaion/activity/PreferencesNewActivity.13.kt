package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener, CustomSpinner.OnSpinnerEventsListener {
    private lateinit var binding: ActivityPreferencesBinding
    private lateinit var builder: AlertDialog.Builder

    private var filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>? = null
    private var spiRelationIndex = 0
    private var uploadUser: Details? = null
    private var uploadUserOrg: Details? = null
    private lateinit var userMap: HashMap<String, String>
    private lateinit var mapSet : HashMap<String, String>
    private var prefModel: PreferecesNewListModel?=null
    private var mSelectedCountryCode: String?=null

    private fun saveDataWithUpload() {
        try {
            if(!checkAboutUsValidation()){
                return
            }
            if (Utils.isOnline(this)) {
                val sizeMainArray = filteredPreferenceHashMap!!.size
                if(sizeMainArray > 0) {
                    // The list is rebuilt only when the map has entries; otherwise the earlier
                    // contents of parentListPref are used.
                    parentListPref = ArrayList()
                    for (i in 0 until filteredPreferenceHashMap!!.size) {
                        // The map's keys are read as consecutive numbers starting at "3", so a map
                        // of size 2 reads keys "3" and "4". Every key in that range must be
                        // present, or the outer catch ends the save with nothing sent.
                        val list = filteredPreferenceHashMap!!.get("${(i + 3)}");
                        parentListPref.addAll(list!!)
                    }
                }
                try {
                    mapSet = HashMap<String, String>()
                    mapSet.put("user_id", PreferenceHelper.getStringPreference(this@PreferencesNewActivity, ConstantData.KEY_PREF_ID))
                    if(parentListPref.size > 0) {
                        for (i in 0 until parentListPref.size) {
                            val strQtnNumber: String = parentListPref.get(i).q_field
                            // Answers are keyed by q_field, so a later entry with the same q_field
                            // overwrites an earlier one.
                            mapSet.put(strQtnNumber, parentListPref.get(i).user_ans)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                try {
                    try{
                        // This rewrites uploadUser in place, so a later JSON comparison against
                        // uploadUserOrg sees the converted value. If the value is null or the
                        // conversion throws, the old value stays.
                        val value: String = uploadUser?.gender!!
                        uploadUser?.gender = getGenderSelectionInEnglish(value)
                    } catch (exception: Exception){
                    }

                    try {
                        val value: String = uploadUser?.lookingGender!!
                        uploadUser?.lookingGender = getGenderSelectionInEnglish2(value)
                    } catch (exception: Exception){
                    }

                    userMap = HashMap()
                    userMap.put("name", userDetail!!.name)
                    // A null in any of these fields throws here, and the catch below skips
                    // updateUserProfile entirely.
                    userMap.put("gender", uploadUser?.gender!!)
                    userMap.put("age", uploadUser?.age!!)
                    userMap.put("sexuality", uploadUser?.sexuality!!)
                    userMap.put("height", uploadUser?.height!!)
                    userMap.put("bodyType", uploadUser?.bodyType!!)
                    userMap.put("lookingGender", uploadUser?.lookingGender!!)
                    // For example, startAge 25 and endAge 35 give "25-35". The value is stored
                    // locally before the upload is attempted.
                    userMap.put("partnerAgeGroup", "$startAge-$endAge")
                    PreferenceHelper.setStringPreference(this@PreferencesNewActivity, ConstantData.KEY_PREF_PARTNER_AGE_GROUP, "$startAge-$endAge")

                    try {
                        // Index 1 maps to "long", and every other index maps to "short".
                        if(spiRelationIndex == 1){
                            userMap.put("relationshipType", "long")
                        } else{
                            userMap.put("relationshipType", "short")
                        }
                    } catch (exception: Exception){
                    }
                    userMap.put("lookingConnection", uploadUser?.lookingConnection!!)
                    userMap.put("aboutme", aboutUs)
                    Log.e("tagPhone", "getCountryCodeFromTexts() "+getCountryCodeFromTexts())
                    userMap.put("phone", getCountryCodeFromTexts())

                    userMap.put("user_id", PreferenceHelper.getStringPreference(this@PreferencesNewActivity, ConstantData.KEY_PREF_ID))
                    updateUserProfile(userDetail!!.name, getCountryCodeFromTexts())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                Utils.showInternetConnectionDialog(this)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun getCountryCodeFromTexts(): String{
        // A picked country code overwrites the text in tvCountry, so each call can change the
        // view.
        if(mSelectedCountryCode != null && !TextUtils.isEmpty(mSelectedCountryCode)){
            binding.tvCountry.text = mSelectedCountryCode
        }
        var mStrPhone = ""
        if(binding.tvCountry.text.toString() != null && !TextUtils.isEmpty(binding.tvCountry.text.toString())) {
            if(binding.etMobileNumber.text.toString() != null && !TextUtils.isEmpty(binding.etMobileNumber.text.toString())){
                // Gives "code-number" (for example "+31-612345678"), or "" when either part is
                // empty.
                mStrPhone = "${binding.tvCountry.text.toString()}-${binding.etMobileNumber.text.toString()}"
            }
        }
        Log.e("tagPhone", "mStrPhone $mStrPhone")
        return mStrPhone
    }

    /*
    * Method: checkDataChangedOrNot()
    * Check whether the about-us text, the answers or the user details have changed
    *
    * @return: Boolean
    * */
    private fun checkDataChangedOrNot(): Boolean{
        try {
            var isDataChanged = false
            /*About US*/
            if(!aboutUsOrg.equals(aboutUs)){
                isDataChanged = true
                return isDataChanged
            }

            val listTemp = prefModel?.questions
            if(listTemp != null) {
                // Questions are matched by q_id, and original entries with an empty q_id are
                // skipped. After the first match the inner loop stops, and a question found in
                // only one list never counts as a change.
                for (pn in parentListPrefOrg) {
                    for (pn1 in prefModel!!.questions!!) {
                        if (pn.q_id != null && !TextUtils.isEmpty(pn.q_id)) {
                            if (pn1.q_id != null && !TextUtils.isEmpty(pn1.q_id) && pn.q_id.equals(pn1.q_id)) {
                                if (!pn.user_ans.equals(pn1.user_ans)) {
                                    isDataChanged = true
                                    return isDataChanged
                                }
                                break
                            }
                        }
                    }
                }
            }

            /*User Details Old vs New*/
            if(uploadUserOrg != null && uploadUser != null) {
                // Both objects are compared as Gson JSON, so a difference in any serialized field
                // counts as a change.
                val gson = Gson()
                val json_uploadUserOrg = gson.toJson(uploadUserOrg)
                val json_uploadUser = gson.toJson(uploadUser)
                Log.e("tagJSON", "json_uploadUserOrg $json_uploadUserOrg")
                Log.e("tagJSON", "json_uploadUser $json_uploadUser")
                if(json_uploadUserOrg != null && json_uploadUser != null) {
                    if (!json_uploadUserOrg.equals(json_uploadUser)) {
                        isDataChanged = true
                        return isDataChanged
                    }
                }
            }
            return isDataChanged
        } catch (exception: Exception){
            // Any failure is reported as a change.
            return true
        }
    }

    /**
     * These values are shared by every instance of the activity.
     */
    companion object {
        private var userDetail: Details? = null
        lateinit var parentListPref: ArrayList<PrefencesNew>
        private var startAge = 0
        private var endAge = 0
        private var aboutUs:String = ""
        private var aboutUsOrg:String = ""
        lateinit var parentListPrefOrg : ArrayList<PrefencesNew>
    }
}
