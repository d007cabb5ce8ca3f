package com.etebarian.meowbottomnavigaion.activity

import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationListener
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.google.android.gms.common.api.GoogleApiClient
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private lateinit var binding: ActivityPreferencesBinding

    private lateinit var dynaList: ArrayList<PrefencesNew>
    private var filteredPreferenceHashMap: HashMap<String,List<PrefencesNew>?>? = null
    private var prefModel: PreferecesNewListModel? = null

    // Groups the questions by their group id (keys start at "3") and keeps a copy of the original answers
    private fun showDynamicPref() {
        try {
            if (prefModel != null) {
                filteredPreferenceHashMap = HashMap()

                // If group or questions is null, the !! throws, the catch below swallows it, and
                // on this call parentListPrefOrg is not assigned.
                for (i in 0 until (prefModel?.group!!.size)) {
                    // A new list is made for each group so that every map entry holds its own
                    // questions. A group with no matching question still gets an empty list.
                    dynaList = ArrayList()
                    for (j in 0 until prefModel?.questions!!.size) {
                        if (prefModel?.group!![i].id.equals(prefModel?.questions!![j].q_group_id)) {
                            dynaList.add(prefModel?.questions!![j])
                        }
                    }
                    // Group index i is stored under the key i + 3, so index 0 maps to "3" and
                    // index 1 maps to "4".
                    filteredPreferenceHashMap?.put((i+3).toString(), dynaList)
                }
                Log.e("tagPrefCheck", "prefModel != null && prefModel?.questions != null")
                parentListPrefOrg = ArrayList()
                if (prefModel != null && prefModel?.questions != null) {
                    for (pref in prefModel?.questions?.toMutableList()!!) {
                        // Only q_id, q_name and user_ans are copied into fresh objects, so later
                        // changes to the question objects leave this snapshot of answers
                        // untouched.
                        val prefOrg = PrefencesNew()
                        prefOrg.q_id = pref.q_id
                        prefOrg.q_name = pref.q_name
                        prefOrg.user_ans = pref.user_ans
                        parentListPrefOrg.add(prefOrg)
                    }


                }
                Log.e("tagPrefCheck", "parentListPrefOrg.size ${parentListPrefOrg.size}")
            }

        }catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    private fun onCaptureImageResult(data: Intent?) {
        // A null intent or null extras throws here, outside the try, so the IOException handlers
        // below do not catch it.
        val thumbnail = data!!.extras!!["data"] as Bitmap
        val bytes = ByteArrayOutputStream()
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        val destination = File(
            Environment.getExternalStorageDirectory(),
            System.currentTimeMillis().toString() + ".jpg"
        )
        val fo: FileOutputStream
        try {
            destination.createNewFile()
            fo = FileOutputStream(destination)
            fo.write(bytes.toByteArray())
            MediaScannerConnection.scanFile(
                this,
                arrayOf(destination.path),
                arrayOf("image/jpeg"),
                null
            )
            val strImagePath = destination.path
            fo.close()
            // Face verification runs only when the file was written without an IOException.
            VerifyFaceFromImageNew(strImagePath)
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
    }

    private fun  updateEdtAddress() {
        if(userDetail != null && userDetail!!.aboutMe != null && userDetail!!.aboutMe!!.isNotEmpty()) {
            // aboutUsOrg keeps the saved text, while aboutUs is overwritten below as the user
            // types.
            aboutUsOrg = userDetail!!.aboutMe!!
            aboutUs = userDetail!!.aboutMe!!
            if (MuldexApplication.getInstance() != null && MuldexApplication.getInstance()?.mEmojiCompat != null) {
                binding.edtAboutUs.setText((MuldexApplication.getInstance()
                    ?.mEmojiCompat?.process("" + userDetail?.aboutMe!!)).toString())
            } else {
                binding.edtAboutUs.setText("" + userDetail?.aboutMe!!)
            }
        } else {
            binding.edtAboutUs.setText("")
        }


        displayAboutUsLength()

        // aboutUs is re-read from the field before the watcher is attached, so it matches what is
        // shown, including the empty case.
        aboutUs = binding.edtAboutUs.text.toString()
        binding.edtAboutUs.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Empty input is stored as "" rather than run through EmojiCompat.
                aboutUs =
                    if(charSequence.toString().isNotEmpty()) {
                        (MuldexApplication.getInstance()?.mEmojiCompat?.process(charSequence.toString())).toString()
                    }  else {
                        ""
                    }
                displayAboutUsLength()

                Log.e("tagEmoji", "aboutUs is $aboutUs")
            }
        })
    }

    var your_listGender: Array<String> = emptyArray()
    var your_listSexuality: Array<String> = emptyArray()
    var your_created:String? = null
    private fun showGetListFromArray() {
        your_listGender = resources.getStringArray(R.array.gender_array_normal)
        your_listSexuality =
            resources.getStringArray(R.array.sexuality_array)
        your_listHeight = resources.getStringArray(R.array.heights)
        your_listBodyType = resources.getStringArray(R.array.body_types)
        // LocalDateTime needs API 26. Older devices get the same pattern from SimpleDateFormat in
        // the default time zone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            your_created = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        } else {
            val date = Date()
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            your_created = formatter.format(date)
        }
    }

    var your_listHeight: Array<String> = emptyArray()
    var your_listBodyType: Array<String> = emptyArray()

    var your_cal: Calendar? = null

    fun clickToAboutUsEvent() {
        binding.tvBirthDate.setOnClickListener { v: View? ->
            showDatePicker()
        }
        binding.ivBirth.setOnClickListener { v: View? -> showDatePicker() }
        binding.ivArrow1.setOnClickListener {
            binding.spiGender.performClick()
        }
        binding.ivArrow3.setOnClickListener {
            binding.spiSexuality.performClick()
        }
        binding.ivArrow4.setOnClickListener {
            binding.spiHeight.performClick()
        }
        binding.ivArrow5.setOnClickListener {
            binding.spiBodyType.performClick()
        }
        // The height, sexuality and body-type dialogs are set up only when their arrays are
        // non-empty. showGetListFromArray must run first, or those arrays stay empty. The gender
        // dialog is always set up.
        if (your_listHeight != null && your_listHeight.isNotEmpty()) {
            showHeightSpinnerDialog()
        }
        showGenderSpinnerDialog()
        if (your_listSexuality != null && your_listSexuality.isNotEmpty()) {
            showSexualitySpinnerDialog()
        }

        if (your_listBodyType != null && your_listBodyType.isNotEmpty()) {
            showBodyTypeSpinnerDialog()
        }
    }

    private var builder: AlertDialog.Builder? = null

    companion object {
        /**
         * Companion fields are shared by every instance of this activity and outlive any single
         * instance.
         */
        lateinit var parentListPrefOrg: ArrayList<PrefencesNew>
        private var userDetail: Details? = null
        var aboutUs: String? = null
        private var aboutUsOrg: String? = null
    }

}
