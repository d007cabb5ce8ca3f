package com.etebarian.meowbottomnavigaion.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationListener
import android.media.MediaScannerConnection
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
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.google.android.gms.common.api.GoogleApiClient
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener, CustomSpinner.OnSpinnerEventsListener {

    private lateinit var binding: ActivityPreferencesBinding
    private lateinit var context: Context

    lateinit var your_listGender: Array<String>
    lateinit var your_listSexuality: Array<String>
    lateinit var your_listHeight: Array<String>

    lateinit var your_listBodyType: Array<String>

    private var builder: AlertDialog.Builder? = null
    private var dialog: Dialog? = null

    private var prefModel: PreferecesNewListModel? = null
    private lateinit var dynaList: ArrayList<PrefencesNew>
    private var filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>? = null

    companion object {
        private var userDetail: Details? = null
        lateinit var parentListPrefOrg: ArrayList<PrefencesNew>
        var aboutUs: String? = null
        private var aboutUsOrg: String? = null


    }
    override fun onBackPressed() {

        // A sub-section is open: go back to the main preference list
        if (binding.llAboutMe.visibility == View.VISIBLE ||
            binding.llDynamicTabs.visibility == View.VISIBLE){
            binding.llMainPreference.visibility = View.VISIBLE
            binding.llAboutMe.visibility = View.GONE
            binding.llDynamicTabs.visibility = View.GONE

        }else{
            // Runs on every exit from the main list, before the change check.
            ConstantData.setRosterCreate(false)
            val prefData: Boolean = checkDataChangedOrNot()
            if (prefData) {
                // Drop any earlier dialog before building a new one, so repeated back presses do
                // not stack dialogs.
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                builder = AlertDialog.Builder(context)
                builder?.setTitle(R.string.app_name)
                builder?.setMessage(resources.getString(R.string.cnf_save_pref_data))
                builder?.setIcon(R.drawable.ic_launcher_dialog_new)
                builder?.setPositiveButton(
                    getString(R.string.lbl_yes),
                    DialogInterface.OnClickListener { dialog1, which ->
                        dialog1.dismiss()
                        saveDataWithUpload()
                    })
                builder?.setNegativeButton(getString(R.string.lbl_no), DialogInterface.OnClickListener { dialog1, which ->
                    dialog1.dismiss()
                    startActivity(
                        Intent(this@PreferencesNewActivity, MainActivity::class.java)
                            .putExtra("isRefresh", false)
                            .putExtra("FromPref", "FromPref")
                            .putExtra("strCamera", false)
                            .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    )
                    finish()
                })
                dialog = builder?.create()
                // Not cancelable: only Yes or No can close it.
                dialog?.setCancelable(false)
                // A finishing activity gets no dialog and just goes back.
                if (isFinishing) {
                    super.onBackPressed()
                } else {
                    dialog?.show()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun showDynamicPref(){
        // A null group or questions list makes a !! throw here. The exception is only printed, and
        // the map may be left partly filled.
        try{

            if (prefModel != null){

                filteredPreferenceHashMap = HashMap()

                // Questions grouped by their group; map keys start at 3
                for (i in 0 until prefModel!!.group!!.size){

                    // A fresh list per group keeps map entries from sharing one list.
                    dynaList = arrayListOf()

                    for (j in 0 until prefModel!!.questions!!.size){
                        if (prefModel!!.group!![i].id.equals(prefModel!!.questions!![j].q_group_id)){
                            dynaList.add(prefModel!!.questions!![j])
                        }
                    }

                    // Group index i is stored under key i+3, so two groups give keys "3" and "4".
                    // A group with no matching question still gets an entry, holding an empty
                    // list.
                    filteredPreferenceHashMap?.put(((i+3)).toString(), dynaList)
                }

                Log.e("tagPrefCheck", "prefModel != null && prefModel?.questions != null")

                // Snapshot holding only q_id, q_name and user_ans in new objects, so later edits
                // to the question objects do not alter it. It lives in the companion, so it
                // outlives this activity instance.
                parentListPrefOrg = arrayListOf()
                if (prefModel != null && prefModel?.questions != null) {
                    for (i in prefModel?.questions?.toMutableList()!!){
                        val preferencesNew = PrefencesNew()
                        preferencesNew.q_id = i.q_id
                        preferencesNew.q_name = i.q_name
                        preferencesNew.user_ans = i.user_ans
                        parentListPrefOrg.add(preferencesNew)
                    }
                }

                Log.e("tagPrefCheck", "parentListPrefOrg.size " + parentListPrefOrg.size )

            }

        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }

    }

    private fun onCaptureImageResult(data: Intent?) {
        // Throws if the result has no extras or no "data" bitmap.
        val thumbnail = data!!.extras!!["data"] as Bitmap
        val bytes = ByteArrayOutputStream()
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        // Named by the current millisecond. A second capture in the same millisecond reuses the
        // name, and the stream overwrites the file.
        val destination = File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis().toString() + ".jpg")
        var fo: FileOutputStream
        try {
            destination.createNewFile()
            fo = FileOutputStream(destination)
            fo.write(bytes.toByteArray())
            MediaScannerConnection.scanFile(this, arrayOf(destination.path),
                    arrayOf("image/jpeg"), null)

            val strImagePath = destination.path
            fo.close()

            // Only reached once the file is written and closed.
            VerifyFaceFromImageNew(strImagePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    private fun updateEdtAddress() {
        // A null or empty aboutMe clears the field but leaves aboutUsOrg at its previous value.
        if (userDetail != null && userDetail?.aboutMe != null && userDetail?.aboutMe?.isNotEmpty()!!) {
            aboutUsOrg = userDetail?.aboutMe!!
            aboutUs = userDetail?.aboutMe!!
            if (MuldexApplication.getInstance() != null && MuldexApplication.getInstance()?.mEmojiCompat != null) {
                val emojiTextViewCompat = MuldexApplication.getInstance()?.mEmojiCompat?.process("" + userDetail?.aboutMe!!)
                binding.edtAboutUs.setText(emojiTextViewCompat.toString())
            } else
                binding.edtAboutUs.setText("" + userDetail?.aboutMe!!)
        } else {
            binding.edtAboutUs.setText("")
        }

        displayAboutUsLength()
        // Reads back the text just set, so aboutUs holds the emoji-processed form when that was
        // applied.
        aboutUs = binding.edtAboutUs.text.toString()

        // Attached after the initial setText, so loading the saved text does not trigger it.
        binding.edtAboutUs.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Empty text is stored as "" without emoji processing.
                aboutUs = if (charSequence.toString().isNotEmpty()) {
                    (if (MuldexApplication.getInstance()?.mEmojiCompat != null) {
                        MuldexApplication.getInstance()!!.mEmojiCompat!!.process("$charSequence")
                    } else charSequence.toString()).toString()
                } else {
                    ""
                }
                displayAboutUsLength()
                Log.e("tagEmoji", "aboutUs is $aboutUs")
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

}
