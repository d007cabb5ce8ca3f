/*
 * Lets the user edit their match preferences (the gender they look for, a yes/no transsexual
 * choice, short or long relationship, search radius and partner age range) and saves them to the
 * server. onCreate sets default values, wires the radio rows and seek bars, and starts two
 * asynchronous calls. The common-function call refreshes membership data in the application object
 * and in preferences. The profile call fills the fields and then redraws the form through
 * setSettingsValueFromApi. Saving checks the choices, turns the gender into its English entry,
 * builds userMap and posts it through callSettings. A connectivity receiver is registered in
 * onResume and unregistered in onDestroy, and it reports back through onNetworkConnectionChanged.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivitySettingsBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.LocalSpinnerIndex
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.model.userprofile.UserProfileDetail
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.gson.Gson

import java.util.HashMap
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The form's state lives twice: in the String fields below, and in which radio ImageView currently
 * shows ic_radio_select. Click handlers, server callbacks and the save handler all read and write
 * both, so a change to one side must keep the other in step.
 */
@Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
class SettingsActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Starts as the localized lbl_men string. A gender row click replaces it with an English array
     * entry, and a non-empty server lookingGender replaces it too. It is converted to its English
     * entry just before it is sent as "lookingGender".
     */
    private var gender: String = ""
    /**
     * Text form of the radius seek bar's upper thumb, or the server's radius. Sent unchanged under
     * "radius".
     */
    private var radius: String = ""
    /**
     * Holds the lbl_yes or lbl_no string of the current locale, so the value sent depends on the
     * device language.
     */
    private var transsexualPerson: String = ""
    private var lookingGender: String = ""
    /**
     * Kept as "min-max", for example "25-40". It is rebuilt on every age slider move and sent as
     * "partnerAgeGroup".
     */
    private var partnerAgeGroup: String = ""
    private var relationshipType: String = ""
    /**
     * Lower age thumb. The save handler refuses any value below 18. It is also set from the first
     * part of the server's age group.
     */
    private var startAge: Int? = 18
    /**
     * True when the KEY_FROM_PROFILE extra was set. It decides whether MainActivity receives a
     * "FromPref" extra after a save or a back press.
     */
    private var isProfile: Boolean = false

    /**
     * Rebuilt on every valid save, before callSettings runs. callSettings is only reached from
     * there, so the lateinit is always assigned before it is read.
     */
    private lateinit var userMap: HashMap<String, String>
    private lateinit var binding: ActivitySettingsBinding
    private lateinit var apiCall: ApiCall
    /**
     * Last profile details from the server. setSettingsValueFromApi reads transsexual, radius and
     * partnerAgeGroup from here directly rather than from the fields.
     */
    private var detail: Details? = null

    /**
     * Created in onCreate and registered for connectivity changes each time the screen resumes.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null
    /**
     * Remaining GPS-location credits from the membership features. It is shown as the first radius
     * value and used for the maximum-distance label.
     */
    private var strRadious: String = ""
    private var minStartVal: Float = 1.0f
    /**
     * Application singleton holding membership features. onCreate reads it, and the
     * common-function response overwrites it.
     */
    private lateinit var mulApps: MuldexApplication

    /**
     * Everything here runs before either server response arrives, so the defaults and slider
     * values set here are what the user sees until the callbacks redraw the form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every listener below and both callbacks reach views through
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)

        mNetworkReceiver = ConnectivityReceiver()
        // The receiver calls back through this static listener, so the most recently created
        // screen is the one notified.
        ConnectivityReceiver.connectivityReceiverListener = this
        apiCall = RetrofitAPI.apiCreate()
        // The double-bang throws if the application instance has not been set yet.
        mulApps = MuldexApplication.instance!!

        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        var strRadiousFromIntent = 0f

        // Both extras fall back to their defaults (0f and false) when the launching intent did not
        // supply them.
        if (intent != null) {
            strRadiousFromIntent =
                    intent.getFloatExtra(ConstantData.INTENT_MEMBERSHIP_GPS_MILES, 0f)
            isProfile = intent.getBooleanExtra(ConstantData.KEY_FROM_PROFILE, false)
        }

        // Defaults used until the profile response arrives. Only non-empty server values replace
        // them.
        gender = resources.getString(R.string.lbl_men)
        transsexualPerson = resources.getString(R.string.lbl_yes)
        partnerAgeGroup = "18-100"
        relationshipType = "long"
        radius = "0"

        // Both requests are enqueued and return at once. Their responses may arrive in either
        // order, and only the profile response changes the form.
        CallCommonFunctionApi(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
        apiCallViewUserProfile()

        // English entries of the looking-gender array, indexed 0, 1 and 2 by the female, male and
        // both rows. Storing the English entry keeps the value independent of the device language.
        val langArray =
                Utils.getStringArrayByLocal(this, R.array.looking_gender_setting, Locale("en", "US"))

        // Each gender row clears all three icons and then selects its own. The save handler
        // detects a missing choice from these icons alone.
        binding.linBoth.setOnClickListener {
            binding.ivMen.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivFemale.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivBoth.setImageResource(R.drawable.ic_radio_select)
            gender = langArray[2]

        }

        // The value left in gender is langArray[1], the English entry of the male row.
        binding.linMale.setOnClickListener {
            binding.ivMen.setImageResource(R.drawable.ic_radio_select)
            binding.ivFemale.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivBoth.setImageResource(R.drawable.ic_radio_deselect)
            gender = resources.getString(R.string.lbl_men)
            gender = langArray[1]

        }

        // The value left in gender is langArray[0], the English entry of the female row.
        binding.linFemale.setOnClickListener {
            binding.ivMen.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivFemale.setImageResource(R.drawable.ic_radio_select)
            binding.ivBoth.setImageResource(R.drawable.ic_radio_deselect)
            gender = resources.getString(R.string.lbl_women)
            gender = langArray[0]

        }

        // The yes/no rows store localized strings. setSettingsValueFromApi compares the server
        // value against lbl_no in the same way.
        binding.linYes.setOnClickListener {
            binding.ivYes.setImageResource(R.drawable.ic_radio_select)
            binding.ivNo.setImageResource(R.drawable.ic_radio_deselect)
            transsexualPerson = resources.getString(R.string.lbl_yes)
        }

        binding.linNo.setOnClickListener {
            binding.ivNo.setImageResource(R.drawable.ic_radio_select)
            binding.ivYes.setImageResource(R.drawable.ic_radio_deselect)
            transsexualPerson = resources.getString(R.string.lbl_no)
        }

        // Relationship rows store the literal "long" or "short". setSettingsValueFromApi matches
        // exactly these two values to pick an icon.
        binding.linlong.setOnClickListener {
            binding.ivShort.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivLong.setImageResource(R.drawable.ic_radio_select)
            relationshipType = "long"
        }

        binding.linTest.setOnClickListener {
            binding.ivShort.setImageResource(R.drawable.ic_radio_select)
            binding.ivLong.setImageResource(R.drawable.ic_radio_deselect)
            relationshipType = "short"
        }

        // Notifying while dragging updates the label and radius on every move, not only on
        // release. Only the upper thumb is used.
        binding.firstSeek.isNotifyWhileDragging = true
        binding.firstSeek.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            binding.tvFirst.text = maxValue.let { "" + it }
            radius = maxValue.toString()
        }

        binding.secondSeek.isNotifyWhileDragging = true
        // The lower thumb is cast to Number, so any numeric type the bar reports becomes an Int.
        // With thumbs at 25 and 40 and whole-number values, partnerAgeGroup becomes "25-40".
        binding.secondSeek.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            startAge = (minValue as Number).toInt()
            binding.tvThird.text = minValue.let { "" + it }
            binding.tvForth.text = maxValue.let { "" + it }
            partnerAgeGroup = minValue.toString() + "-" + maxValue.toString()
        }

        // Compares each gender icon's constant state with the deselected drawable. If all three
        // match, no gender is chosen, so an alert is shown and the handler returns before any
        // other check.
        binding.tvSave.setOnClickListener {
            if (binding.ivMen.drawable.constantState == ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_radio_deselect
                    )?.constantState &&
                    binding.ivFemale.drawable.constantState == ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_radio_deselect
                    )?.constantState &&
                    binding.ivBoth.drawable.constantState == ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_radio_deselect
                    )?.constantState
            ) {
                Utils.showAlertMessage(this, getString(R.string.err_select_gender))
                return@setOnClickListener
            }
            // The checks run in order, and only the first failing one shows its message. Nothing
            // is sent unless all of them pass.
            if (radius.isEmpty()) {
                Utils.showAlertMessage(this, getString(R.string.err_select_radious))
            } else if (startAge!! < 18) {
                Utils.showAlertMessage(this, getString(R.string.err_valid_age))
            } else if (partnerAgeGroup.isEmpty()) {
                Utils.showAlertMessage(this, getString(R.string.err_select_partner_age))
            } else if (transsexualPerson.isEmpty()) {
                Utils.showAlertMessage(this, getString(R.string.err_select_sexual))
            } else if (relationshipType.isEmpty()) {
                Utils.showAlertMessage(this, getString(R.string.err_select_relationshp_type))
            } else {
                // A Spanish, Portuguese or Russian entry becomes the English entry at the same
                // index. If no supported locale contains the value, the conversion yields "" and
                // that empty string is sent.
                try {
                    // The looking gender is sent in English, whatever locale it was picked in
                    Log.e("tagSettings", "tagSettings binding.tvSave gender $gender")
                    val mGender = getGenderSelectionInEnglish(gender)
                    Log.e("tagSettings", "tagSettings binding.tvSave mGender $mGender")
                    gender = mGender
                } catch (e: Exception) {
                }

                // A fresh map each time, so no entry from an earlier attempt is kept. user_id
                // comes from the stored preference.
                userMap = HashMap()
                userMap["user_id"] =
                        PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID)
                userMap["radius"] = radius
                userMap["transsexualPerson"] = transsexualPerson
                userMap["lookingGender"] = gender
                userMap["partnerAgeGroup"] = partnerAgeGroup
                userMap["relationshipType"] = relationshipType
                callSettings()
            }
        }

        // Runs synchronously, before either response. If the user has non-empty GPS credits, the
        // radius label and upper thumb start at that value. The label shows it with a kilometre
        // figure from milesTokm, formatted to two decimals. A later profile response may move the
        // slider to the saved radius.
        if (mulApps.userMemberFeatures?.GPS_Location?.remainingCredits != null) {
            if (mulApps.userMemberFeatures?.GPS_Location?.remainingCredits?.length!! > 0) {
                strRadious = mulApps.userMemberFeatures?.GPS_Location?.remainingCredits!!
                binding.tvFirst.text = "$strRadious"
                binding.firstSeek.selectedMaxValue = strRadious.toFloat()
                binding.tvMaxDistance.text =
                        resources.getString(R.string.lbl_maximum_distance).toString() + " " + strRadious.toString() + " " + resources.getString(
                                R.string.lbl_or_small
                        ) + " " + resources.getString(R.string.lbl_kilometer) + " " + String.format(
                                "%.2f",
                                Utils.getInstance().milesTokm(strRadious.toDouble())
                        ) + " )"
            }
        }
    }

    // Finds the given gender in the supported locales and returns its English entry
    private fun getGenderSelectionInEnglish(spiCtr: String): String {
        // The locales are tried in a fixed order: en-US, es-ES, pt-PT, then ru-RU. The first one
        // whose array holds the value supplies the index, and the English entry at that index is
        // returned.
        try {
            var mIndex = -1

            val origLangId = checkInDifferentLocales(
                    R.array.looking_gender_setting,
                    Locale("en", "US"),
                    spiCtr
            )
            if (origLangId.index != -1) {
                mIndex = origLangId.index
            } else {
                val origLangId1 = checkInDifferentLocales(
                        R.array.looking_gender_setting,
                        Locale("es", "ES"),
                        spiCtr
                )
                if (origLangId1.index != -1) {
                    mIndex = origLangId1.index
                } else {
                    val origLangId2 = checkInDifferentLocales(
                            R.array.looking_gender_setting, Locale("pt", "PT"), spiCtr
                    )
                    if (origLangId2.index != -1) {
                        mIndex = origLangId2.index
                    } else {
                        val origLangId3 = checkInDifferentLocales(
                                R.array.looking_gender_setting, Locale("ru", "RU"), spiCtr
                        )
                        if (origLangId3.index != -1) {
                            mIndex = origLangId3.index
                        }
                    }
                }
            }

            val langArray = Utils.getStringArrayByLocal(
                    this@SettingsActivity, R.array.looking_gender_setting, Locale("en", "US")
            )
            // When no locale matched, mIndex is still -1 and the size test passes. Indexing with
            // -1 then throws, the catch prints it, and the method returns "".
            if (langArray != null && langArray.size > mIndex) {
                return langArray[mIndex]!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Loads the array resource for one locale and returns the first entry that equals spiCtr
     * ignoring case. Callers treat an index of -1 as not found.
     */
    private fun checkInDifferentLocales(
        mId: Int,
        mLocale: Locale,
        spiCtr: String
    ): LocalSpinnerIndex {
        var mIndex = -1


        val localSpinnerIndex =
                LocalSpinnerIndex()

        try {
            val tsexArray = Utils.getStringArrayByLocal(
                    this@SettingsActivity, mId, mLocale
                                                       )
            val tsmArraySize = tsexArray.size
            for (arrayCnt in 0 until tsmArraySize) {
                // Empty entries are skipped, so an empty spiCtr never matches.
                if (!tsexArray[arrayCnt].toString().isEmpty()) {
                    if (tsexArray[arrayCnt].toString().equals(spiCtr, ignoreCase = true)) {
                        mIndex = arrayCnt
                        localSpinnerIndex.index = mIndex
                        localSpinnerIndex.originalString = spiCtr
                        localSpinnerIndex.convertedLocalString = tsexArray[arrayCnt].toString()
                        // Returns on the first match, so a value listed twice resolves to its
                        // lowest index.
                        return localSpinnerIndex
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Reached when nothing matched or loading the array threw. The object is returned as
        // constructed, without the match fields set.
        return localSpinnerIndex

    }

    /**
     * Maps the server's lookingGender to an index and sets gender to the English entry. It then
     * marks the matching icon.
     */
    private fun setGenderAsStringFromApi() {
        val spiCtr = gender
        Log.e("tagSettings", "spiCtr api is $spiCtr")
        // Uses the current configuration, so the device-language array is searched before the
        // fixed locales.
        val langArray = resources.getStringArray(R.array.looking_gender_setting)

        val langArrayString =
                Utils.getStringArrayByLocal(this, R.array.looking_gender_setting, Locale("en", "US"))

        var mIndex = -1

        try {
            var isIndexFound = false
            for (s in langArray.indices) {
                if (!langArray[s].toString().isEmpty()) {
                    if (langArray[s].toString().equals(other = spiCtr, ignoreCase = true)) {
                        isIndexFound = true
                        mIndex = s
                        break
                    }
                }
            }
            if (!isIndexFound) {
                mIndex = -1
            }

            // Falls back to the same four-locale order as getGenderSelectionInEnglish, but only if
            // the device-language search failed.
            if (mIndex == -1) {
                val origLangId = checkInDifferentLocales(
                        R.array.looking_gender_setting,
                        Locale("en", "US"),
                        spiCtr
                                                        )
                if (origLangId.index != -1) {
                    mIndex = origLangId.index
                } else {
                    val origLangId1 = checkInDifferentLocales(
                            R.array.looking_gender_setting,
                            Locale("es", "ES"),
                            spiCtr
                                                             )
                    if (origLangId1.index != -1) {
                        mIndex = origLangId1.index
                    } else {
                        val origLangId2 = checkInDifferentLocales(
                                R.array.looking_gender_setting, Locale("pt", "PT"), spiCtr
                                                                 )
                        if (origLangId2.index != -1) {
                            mIndex = origLangId2.index
                        } else {
                            val origLangId3 = checkInDifferentLocales(
                                    R.array.looking_gender_setting, Locale("ru", "RU"), spiCtr
                                                                     )
                            if (origLangId3.index != -1) {
                                mIndex = origLangId3.index
                            }
                        }
                    }
                }
            }
            // An unmatched value leaves mIndex at -1, so this index throws. The catch resets
            // mIndex to -1, and gender keeps the raw server string.
            if (langArrayString != null && langArrayString.size > mIndex) {
                gender = langArrayString[mIndex]
            }
            Log.e("tagSettings", "positionId is $mIndex")
            Log.e("tagSettings", "gender is $gender")
        } catch (e: Exception) {
            mIndex = -1
            e.printStackTrace()
        }

        // Index 0 or -1 selects the female icon, 1 the men icon and 2 the both icon. Any other
        // index leaves all three deselected, and the save handler would then ask for a gender.
        try {
            binding.ivMen.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivFemale.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivBoth.setImageResource(R.drawable.ic_radio_deselect)
            when (mIndex) {
                -1 -> binding.ivFemale.setImageResource(R.drawable.ic_radio_select)
                0 -> binding.ivFemale.setImageResource(R.drawable.ic_radio_select)
                1 -> binding.ivMen.setImageResource(R.drawable.ic_radio_select)
                2 -> binding.ivBoth.setImageResource(R.drawable.ic_radio_select)
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Does nothing when offline, with no message. It sends the user id and the stored language id.
     */
    private fun CallCommonFunctionApi(id: String) {
        if (Utils.isOnline(this)) {

            apiCall.getCommonFunction(
                    id,
                    PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
                                     ).enqueue(object : Callback<ResponseCommonFunction> {
                        override fun onResponse(
                                call: Call<ResponseCommonFunction>,
                                response: Response<ResponseCommonFunction>
                                               ) {
                            // Everything below runs only for a non-null body. A response without
                            // one changes nothing.
                            if (response.body() != null) {
                                val function: ResponseCommonFunction? = response.body()
                                // Reassigns mulApps from the activity's application.
                                // userMemberFeatures is then replaced even when the response
                                // carries no features.
                                mulApps = application as MuldexApplication
                                // The live-streaming and 75-picture-views features are copied
                                // only when the response includes them.
                                mulApps.userMemberFeatures = function?.userMembershipFeatures
                                function?.userMembershipFeatures
                                    ?.live_streaming?.let { mulApps.liveStreamFree = it }
                                function?.userMembershipFeatures
                                    ?.pictures_views_75?.let { mulApps.limitedPicture = it }

                                // The membership and membership type ids are copied every time a
                                // body arrives, with no feature check.
                                mulApps.strMembershipis =
                                        function!!.userMembership.membershipId
                                mulApps.strMembershipTypeID =
                                        function.userMembership.memberShipTypeId

                                // Stores the super-like credit count and a flag marking it as
                                // stored, but only when the count is present and non-empty.
                                // Otherwise the previous preferences stay.
                                if (function != null && function.userMembershipFeatures != null && function.userMembershipFeatures!!
                                        .superLikes != null
                                ) {
                                    val superLikes =
                                            function.userMembershipFeatures!!.superLikes
                                    if (superLikes!!.remainingCredits != null
                                            && !TextUtils.isEmpty(function.userMembershipFeatures!!
                                                        .superLikes!!.remainingCredits)
                                    ) {
                                        PreferenceHelper.setIntegerPreference(
                                                this@SettingsActivity,
                                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                                function.userMembershipFeatures!!
                                                        .superLikes!!.remainingCredits!!
                                                        .toInt()
                                                                             )
                                        PreferenceHelper.setBooleanPreference(
                                                this@SettingsActivity,
                                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED,
                                                true
                                                                             )
                                    }
                                }


                                // When the picture-via-chat feature has a feature id, its
                                // membership id and feature id are stored as integers.
                                if (response.body() != null) {
                                    if (response.body()!!.userMembershipFeatures != null) {
                                        if (response.body()!!.userMembershipFeatures!!
                                                    .sendPictureViaChat != null
                                        ) {
                                            if (response.body()!!.userMembershipFeatures!!
                                                        .sendPictureViaChat!!.featureId != null
                                            ) {
                                                PreferenceHelper.setIntegerPreference(
                                                        this@SettingsActivity,
                                                        ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID,
                                                        response.body()!!
                                                                .userMembershipFeatures!!
                                                                .sendPictureViaChat!!
                                                                .membershipId!!.toInt()
                                                                                     )
                                                PreferenceHelper.setIntegerPreference(
                                                        this@SettingsActivity,
                                                        ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID,
                                                        response.body()!!
                                                                .userMembershipFeatures!!
                                                                .sendPictureViaChat!!
                                                                .featureId!!.toInt()
                                                                                     )
                                            }
                                        }
                                    }
                                }

                                // The remaining picture-chat credits and their stored flag are
                                // written only for a non-empty credit string.
                                if (response.body() != null) {
                                    if (response.body()!!.userMembershipFeatures != null) {
                                        if (response.body()!!.userMembershipFeatures!!
                                                    .sendPictureViaChat != null
                                        ) {
                                            if (response.body()!!.userMembershipFeatures!!
                                                        .sendPictureViaChat!!
                                                        .remainingCredits != null && !TextUtils.isEmpty(
                                                            response.body()!!.userMembershipFeatures!!
                                                                    .sendPictureViaChat!!.remainingCredits
                                                                                                        )
                                            ) {
                                                PreferenceHelper.setIntegerPreference(
                                                        this@SettingsActivity,
                                                        ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                                        response.body()!!
                                                                .userMembershipFeatures!!
                                                                .sendPictureViaChat!!
                                                                .remainingCredits!!.toInt()
                                                                                     )

                                                PreferenceHelper.setBooleanPreference(
                                                        this@SettingsActivity,
                                                        ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                                        true
                                                                                     )

                                            }
                                        }
                                    }
                                }
                                //get Membership For Intro Video
                                if (response.body() != null) {
                                    // Intro letters are stored as Gson JSON. Every path where they
                                    // are missing writes "", so a value from an earlier session is
                                    // cleared.
                                    if (response.body()!!.userMembershipFeatures != null) {
                                        if (response.body()!!.userMembershipFeatures!!
                                                    .intro_letters != null
                                        ) {
                                            PreferenceHelper.setStringPreference(
                                                    this@SettingsActivity,
                                                    ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                                    Gson().toJson(
                                                            response.body()!!
                                                                    .userMembershipFeatures!!
                                                                    .intro_letters
                                                                 )
                                                                                )
                                        } else {
                                            PreferenceHelper.setStringPreference(
                                                    this@SettingsActivity,
                                                    ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, ""
                                                                                )
                                        }
                                    } else {
                                        PreferenceHelper.setStringPreference(
                                                this@SettingsActivity,
                                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, ""
                                                                            )
                                    }
                                } else {
                                    PreferenceHelper.setStringPreference(
                                            this@SettingsActivity,
                                            ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, ""
                                                                        )
                                }

                                //get limited pictures
                                if (function?.userMembershipFeatures
                                            ?.pictures_views_75?.toUse == ConstantData.MEMBERSHIP_TO_USE_FEATURE
                                ) {
                                    // Copied only when the 75-picture-views feature's toUse equals
                                    // MEMBERSHIP_TO_USE_FEATURE. It covers remaining profile
                                    // views, the feature id, the streaming feature id if present,
                                    // and the membership ids.
                                    val myMulApps = application as MuldexApplication
                                    myMulApps.strRemaining_Prfile_views =
                                            function?.userMembershipFeatures
                                                ?.pictures_views_75?.remainingCredits!!
                                    myMulApps.strProfile_View_Feature_id =
                                            function.userMembershipFeatures!!
                                                .pictures_views_75!!.featureId
                                    function.userMembershipFeatures!!.live_streaming?.let {
                                        myMulApps.strFreeStremingid = it.featureId
                                    }
                                    myMulApps.strMembershipis = function.userMembership
                                        .membershipId
                                    myMulApps.strMembershipTypeID =
                                            function.userMembership.memberShipTypeId
                                }

                                // The live-chat credit limit is copied to the application only
                                // when that feature is marked for use.
                                if (function?.userMembershipFeatures?.live_Chat
                                            ?.toUse == ConstantData.MEMBERSHIP_TO_USE_FEATURE
                                ) {
                                    val myMulApps = application as MuldexApplication
                                    myMulApps.strChatTextLimit =
                                            function?.userMembershipFeatures?.live_Chat?.remainingCredits
                                }

                            }
                        }

                        // Failures are ignored, and the application keeps whatever membership data
                        // it held before.
                        override fun onFailure(call: Call<ResponseCommonFunction>, t: Throwable) {
                        }
                    })
        }
    }

    /**
     * Shows a progress dialog and posts userMap with the language id. Offline, it only shows the
     * connection alert and nothing is sent.
     */
    private fun callSettings() {
        try {
            if (Utils.isOnline(this)) {
                Utils.getInstance().showProgressDialog(this)

                apiCall.updateSettings(
                        userMap,
                        PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
                                      ).enqueue(object : Callback<BaseModel> {
                            override fun onResponse(
                                    call: Call<BaseModel>, response: Response<BaseModel>
                                                   ) {
                                if (response != null) {
                                    // The dialog is dismissed for every response. A body that does
                                    // not report KEY_SUCCESS leaves the user on this screen with
                                    // no message.
                                    Utils.getInstance().dismissDialog()
                                    if (response.body()?.getSuccess() != null && response.body()?.getSuccess() == ConstantData.KEY_SUCCESS) {
                                        Utils.showAlertMessage(
                                                this@SettingsActivity,
                                                response.body()!!.message
                                                              )


                                        // "FromPref" is passed only when the screen was opened
                                        // from the profile. Otherwise the extra is an empty
                                        // string.
                                        val mStrFromProfile: String
                                        if (isProfile) {
                                            mStrFromProfile = "FromPref"

                                        } else {
                                            mStrFromProfile = ""
                                        }
                                        // setFlags replaces the flags and addFlags ORs into them.
                                        // After this chain the intent carries NEW_TASK,
                                        // CLEAR_TASK, CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT
                                        // together.
                                        startActivity(
                                                Intent(
                                                        this@SettingsActivity, MainActivity::class.java
                                                      ).putExtra("isRefresh", false)
                                                        .putExtra("FromPref", mStrFromProfile)
                                                        .putExtra("strCamera", false)
                                                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                                     )
                                        // Finishing after the launch removes this screen, so back
                                        // from MainActivity does not return here.
                                        finish()
                                    }
                                }
                            }

                            // On a network error the dialog is closed silently and the form stays
                            // as it was.
                            override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                                Utils.getInstance().dismissDialog()
                            }
                        })
            } else {
                Utils.showAlertMessage(
                        this,
                        resources.getString(R.string.lbl_check_internet_connection)
                                      )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also reached from the back icon. After the default handling it always opens MainActivity,
     * with "FromPref" only when isProfile is set, and then finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (isProfile) {
            startActivity(
                    Intent(this, MainActivity::class.java)
                            .putExtra("FromPref", "FromPref")
                         )
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * Loads the saved preferences. If ViewuserProfile returns null, no request is made and no
     * callback runs.
     */
    private fun apiCallViewUserProfile() {
        if (Utils.isOnline(this)) {
            Utils.getInstance().showProgressDialog(this)
            val userID = PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID)
            apiCall.ViewuserProfile(
                    userID,
                    PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
                                   )?.enqueue(object : Callback<UserProfileDetail> {


                        override fun onResponse(
                                call: Call<UserProfileDetail>, response: Response<UserProfileDetail>
                                               ) {
                            if (response != null) {
                                Utils.getInstance().dismissDialog()
                                // Only a successful body updates the fields. Missing or empty
                                // server values keep the defaults set in onCreate.
                                if (response.body()?.success != null && response.body()?.success == ConstantData.KEY_SUCCESS) {
                                    detail = response.body()?.details
                                    if (detail?.lookingGender != null) {
                                        if (detail?.lookingGender!!.isNotEmpty()) {
                                            gender = detail?.lookingGender!!
                                        }
                                    }
                                    if (detail?.relationshipType != null) {
                                        if (detail?.relationshipType!!.isNotEmpty()) {
                                            relationshipType = detail?.relationshipType!!
                                        }
                                    }
                                    if (detail?.partnerAgeGroup != null) {
                                        if (detail?.partnerAgeGroup!!.isNotEmpty()) {
                                            partnerAgeGroup = detail?.partnerAgeGroup!!
                                        }
                                    }
                                    // partnerAgeGroup cannot be null here, so this fallback only
                                    // covers an empty value.
                                    if (partnerAgeGroup.isNullOrEmpty()) {
                                        partnerAgeGroup = "18-100"
                                    }
                                    if (detail?.radius != null) {
                                        if (detail?.radius!!.isNotEmpty()) {
                                            radius = detail?.radius!!
                                        }
                                    }
                                    // Called after the fields are filled, because it reads gender,
                                    // relationshipType and radius.
                                    setSettingsValueFromApi()

                                }
                            }
                        }

                        override fun onFailure(call: Call<UserProfileDetail>, t: Throwable) {
                            Utils.getInstance().dismissDialog()
                        }
                    })
        } else {
            Utils.showAlertMessage(this, resources.getString(R.string.lbl_check_internet_connection))
        }
    }

    /**
     * Redraws the form from the fetched values. Each block after the gender step has its own try,
     * so one bad value does not stop the others.
     */
    private fun setSettingsValueFromApi() {
        try {

            binding.ivMen.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivFemale.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivBoth.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivShort.setImageResource(R.drawable.ic_radio_deselect)
            binding.ivLong.setImageResource(R.drawable.ic_radio_deselect)
            // If the gender step throws, the method returns here and the relationship, yes/no,
            // radius and age controls keep their previous state.
            setGenderAsStringFromApi()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            // Any value other than "long" or "short" leaves both relationship icons deselected.
            if (relationshipType == ("long")) {
                binding.ivLong.setImageResource(R.drawable.ic_radio_select)
            } else if (relationshipType == ("short")) {
                binding.ivShort.setImageResource(R.drawable.ic_radio_select)
            }
        } catch (e: Exception) {
        }

        try {
            if (detail != null && detail?.transsexual != null && detail?.transsexual!!.isNotEmpty()) {
                // Compared with lbl_no in the current locale. Any other non-empty value, including
                // a differently localized "no", selects yes. A missing value leaves both the field
                // and the icons untouched.
                if (detail?.transsexual.equals(getString(R.string.lbl_no))) {
                    transsexualPerson = getString(R.string.lbl_no)
                    binding.ivNo.setImageResource(R.drawable.ic_radio_select)
                    binding.ivYes.setImageResource(R.drawable.ic_radio_deselect)
                } else {
                    transsexualPerson = getString(R.string.lbl_yes)
                    binding.ivNo.setImageResource(R.drawable.ic_radio_deselect)
                    binding.ivYes.setImageResource(R.drawable.ic_radio_select)
                }
            }


        } catch (e: Exception) {
        }

        try {
            // The range is reset before the saved radius is applied.
            binding.firstSeek.setRangeValues(
                    1,
                    9999
                                            )
            if (detail?.radius != null && detail?.radius!!.isNotEmpty()) {
                binding.tvFirst.text = "" + radius
                // The label is set before the conversion. A value such as "12.5" shows in the
                // label, then toLong throws and the slider keeps its previous position.
                binding.firstSeek.selectedMaxValue = radius.toLong()
            }
        } catch (e: Exception) {
        }

        try {
            binding.secondSeek.setRangeValues(
                    18,
                    99
                                             )
            // Uses the server's raw age group, not the field, so the "18-100" fallback never
            // reaches the slider.
            if (detail != null && detail?.partnerAgeGroup != null && detail?.partnerAgeGroup!!.isNotEmpty()) {
                // "25-40" splits into "25" and "40". That sets both labels, makes startAge 25 and
                // moves the thumbs to 25f and 40f. A value without "-" gives one part and is
                // skipped.
                val stringList = detail?.partnerAgeGroup?.split("-")
                if (stringList != null && stringList.size > 1 && !TextUtils.isEmpty(stringList[0]) && !TextUtils.isEmpty(
                                stringList[1]
                                                                                                                      )
                ) {
                    binding.tvThird.text = "" + stringList[0]
                    binding.tvForth.text = "" + stringList[1]
                    startAge = stringList[0].toInt()
                    binding.secondSeek.setSelectedMinValue(stringList[0].toFloat())
                    binding.secondSeek.setSelectedMaxValue(stringList[1].toFloat())
                }


            }
        } catch (e: Exception) {
        }

    }

    /**
     * Hides a visible no-internet dialog when the connection is back, then registers the receiver
     * again.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (e: Exception) {
        }
    }

    /**
     * Unregistering throws if the receiver is not registered, and that exception is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkBroadcast()
    }

    /**
     * Listens for the system connectivity broadcast. Registration runs on every resume.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) {
                registerReceiver(mNetworkReceiver, intentFilter)
            }
        } catch (e: Exception) {
        }

    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Ignored once the screen is finishing. Otherwise it shows the no-internet dialog on
     * disconnect and dismisses it on reconnect.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }
}
