package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.profile.ProfileDetail
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    private lateinit var binding: ActivityPreferencesBinding
    private var builder: AlertDialog.Builder? = null
    private var prefModel: PreferecesNewListModel? = null
    private var filteredPreferenceHashMap: HashMap<String,List<PrefencesNew>>?=null
    private lateinit var mapSet: HashMap<String, String>
    private lateinit var userMap: HashMap<String, String>
    private var uploadUser : Details? = null
    private var uploadUserOrg : ProfileDetail? = null
    private var spiRelationIndex = 0
    private var mSelectedCountryCode: String? = null

    companion object {
        lateinit var parentListPref : ArrayList<PrefencesNew>
        lateinit var parentListPrefOrg : ArrayList<PrefencesNew>
        private var aboutUs = ""
        private var aboutUsOrg = "";
        private var userDetail : Details? = null

        private var startAge = 0
        private var endAge = 0

    }

    private fun saveDataWithUpload() {
        try {
            if (checkAboutUsValidation()) {

                if (Utils.isOnline(this)) {

                    try{
                        // If the map is null, the `!!` throws here and nothing is uploaded.
                        if (filteredPreferenceHashMap!!.size > 0) {

                            // This list lives in the companion object, so it is shared by every
                            // instance and replaced on each save.
                            parentListPref = arrayListOf()
                            for (i in 0 until filteredPreferenceHashMap!!.size){
                                // Question groups are stored under the keys "3", "4", ...
                                parentListPref.addAll(filteredPreferenceHashMap?.get(""+(i+3)) as List<PrefencesNew>)
                            }
                        }

                        mapSet = HashMap()
                        try {
                            mapSet.put("user_id", PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
                            // If the list was never assigned, reading it throws here; the catch
                            // below then leaves only user_id in mapSet.
                            if (parentListPref != null && parentListPref.size > 0) {
                                for (i in 0 until parentListPref.size) {
                                    // When two questions share a q_field, the later answer
                                    // overwrites the earlier one.
                                    mapSet.put(parentListPref.get(i).q_field,parentListPref.get(i).user_ans)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        try {
                            // A failed conversion is ignored, but a null gender still throws at
                            // the "gender" put below and cancels the upload.
                            uploadUser?.gender = getGenderSelectionInEnglish(uploadUser?.gender!!)
                        } catch (ex: java.lang.Exception) {

                        }
                        try {
                            uploadUser?.lookingGender = getGenderSelectionInEnglish2(uploadUser?.lookingGender!!)
                        } catch (ex: java.lang.Exception) {

                        }
                        userMap=HashMap<String,String>()
                        userMap.put("name",userDetail!!.name)
                        userMap.put("gender",uploadUser?.gender!!)
                        userMap.put("age",uploadUser?.age!!)
                        userMap.put("sexuality",uploadUser?.sexuality!!)
                        userMap.put("height",uploadUser?.height!!)
                        userMap.put("bodyType",uploadUser?.bodyType!!)
                        userMap.put("lookingGender",uploadUser?.lookingGender!!)
                        // This is sent as "start-end", so 18 and 30 become "18-30". If the ages
                        // were never set, it is "0-0".
                        userMap.put("partnerAgeGroup","$startAge-$endAge")
                        PreferenceHelper.setStringPreference(this, ConstantData.KEY_PREF_PARTNER_AGE_GROUP, "$startAge-$endAge")



                        try {
                            // Only index 1 means long; every other index, including 0, sends
                            // "short".
                            if(spiRelationIndex==1)
                                userMap.put("relationshipType","long")
                            else userMap.put("relationshipType","short")
                        } catch (ex: java.lang.Exception) {
                        }
                        try {
                            userMap.put("lookingConnection", uploadUser?.lookingConnection!!)
                            userMap.put("aboutme", aboutUs)
                            Log.e("tagPhone","getCountryCodeFromTexts() "+getCountryCodeFromTexts())
                            userMap.put("phone",getCountryCodeFromTexts())
                            userMap.put("user_id",PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
                            // The upload runs only if every put above succeeded, because any throw
                            // in this block skips it.
                            updateUserProfile(userDetail!!.name,getCountryCodeFromTexts())
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }

                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                } else {
                    Utils.showInternetConnectionDialog(this)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds "code-number", so "+91" and "5551234" become "+91-5551234". If either part is empty,
     * the result is "". As a side effect, any selected code is written into tvCountry first.
     */
    private fun getCountryCodeFromTexts():String {
        if (mSelectedCountryCode != null && !TextUtils.isEmpty(mSelectedCountryCode)){
            binding.tvCountry.text = mSelectedCountryCode
        }
        var mStrPhone = ""
        if (binding.tvCountry.text.toString() != null && !TextUtils.isEmpty(binding.tvCountry.text.toString())) {
            if (binding.etMobileNumber.text.toString() != null && !TextUtils.isEmpty(binding.etMobileNumber.text.toString())) {
                mStrPhone = binding.tvCountry.text.toString() + "-" + binding.etMobileNumber.text.toString()
            }
        }
        Log.e("tagPhone","mStrPhone $mStrPhone")
        return mStrPhone
    }

    /**
     * Any exception counts as changed, so a failed comparison never hides edits.
     */
    private fun checkDataChangedOrNot() : Boolean{
        try{
            if(!aboutUsOrg.equals(aboutUs))
                return true

            if (prefModel != null && prefModel!!.questions != null) {

                // Questions are matched by non-empty q_id, and only the first match is compared.
                // Questions absent from the original list are not checked.
                for (i in 0 until parentListPrefOrg.size){

                    for (j in 0 until prefModel!!.questions!!.size) {
                        if(!TextUtils.isEmpty(parentListPrefOrg.get(i).q_id) && !TextUtils.isEmpty(prefModel!!.questions!!.get(j).q_id)
                                && parentListPrefOrg.get(i).q_id.equals(prefModel!!.questions!!.get(j).q_id)){
                            if(!parentListPrefOrg.get(i).user_ans.equals(prefModel!!.questions!!.get(j).user_ans))
                                return true
                            else
                                break
                        }
                    }
                }
            }

            // Compares the two Gson-serialized forms, so any field difference that appears in the
            // JSON counts as a change. If either object is null, the comparison is skipped.
            if(uploadUserOrg  != null && uploadUser != null){
                val gson = Gson()
                val orgString = gson.toJson(uploadUserOrg)
                val newString = gson.toJson(uploadUser)

                if(orgString != null && newString != null && !orgString.equals(newString))
                    return true
            }
        }catch (e: Exception) {
            return true
        }

        return false
    }


}
