package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.google.android.gms.common.api.GoogleApiClient
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

/*
 * This file shows one section of the preferences screen class. The section builds the
 * spinners for sexuality, height and body type, fills the choice lists from resources,
 * and restores the saved user preferences into the spinners.
 *
 * Members declared in other sections and used here:
 * fun getUploadUser(): Details?
 * fun getYour_listSexuality(): Array<String>
 * fun getYour_listHeight(): Array<String>
 * fun getYour_listBodyType(): Array<String>
 * private fun refreshEndList()
 * private fun getPosition_yours(mId: Int, data: Array<String>, spiCtr: String): Int
 */
class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, CustomSpinner.OnSpinnerEventsListener {

    private lateinit var binding: ActivityPreferencesBinding
    private var partner_endAge: Int = 0
    private var partner_startAge: Int = 0
    private var spiGenderIndex: Int = 0
    private var spiRelationIndex: Int = 0
    private var uploadUser: Details? = null
    private var uploadUserOrg: Details? = null
    private var partner_listGender = arrayOf<String>()
    private var partner_listStartAge = arrayOf<String>()
    private var partner_listEndAge = arrayOf<String>()
    private var partner_listConnection = arrayOf<String>()
    private var partner_listTypeRelation = arrayOf<String>()
    private var partner_regRelationShip: String? = null
    private var partner_regLookGender: String? = null
    private var partner_regLookConnection: String? = null

    private var your_listSexuality = arrayOf<String>()
    private var your_listHeight=arrayOf<String>()
    private var your_listBodyType=arrayOf<String>()
    private var your_regSexual: String? = null
    private var your_height: String? = null
    private var your_bodytype: String? = null

    /**
     * Position 0 of the list is a placeholder. Choosing it clears your_regSexual but leaves the
     * sexuality already stored on the upload user unchanged.
     */
    private fun showSexualitySpinnerDialog() {
        try {
            val adapter = ArrayAdapter(this, R.layout.row_pref_spin, your_listSexuality)
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiSexuality.adapter = adapter
            binding.spiSexuality.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    if(position>0) {
                        // The value is read from getYour_listSexuality(), not from the adapter, so
                        // both must hold the same order for the position to match.
                        your_regSexual = getYour_listSexuality()[position]
                        getUploadUser()?.sexuality = your_regSexual
                    }
                    else
                        your_regSexual = ""
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showHeightSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(this, R.layout.row_pref_spin, your_listHeight)
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiHeight.adapter = adapter
            binding.spiHeight.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    // Position 0 is the placeholder. Only a real choice is copied into the upload
                    // user, so going back to 0 keeps its old height.
                    if(position>0) {
                        your_height =  getYour_listHeight()[position]
                        getUploadUser()?.height = your_height
                    }
                    else
                        your_height = ""
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showBodyTypeSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(this, R.layout.row_pref_spin, your_listBodyType)
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiBodyType.adapter = adapter
            binding.spiBodyType.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    // As with the other spinners, position 0 only clears the local field and never
                    // resets bodyType on the upload user.
                    if(position>0) {
                        your_bodytype = getYour_listBodyType()[position]
                        getUploadUser()?.bodyType = your_bodytype
                    }
                    else
                        your_bodytype = ""
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDateGetArray() {
        partner_listGender = resources.getStringArray(R.array.gender_array)
        partner_listConnection=resources.getStringArray(R.array.type_of_connections)
        partner_listTypeRelation=resources.getStringArray(R.array.relation_ship_type)
        // Both age lists come from the same resource, but index 0 of each is then replaced by its
        // own label, so position 0 never holds an age.
        partner_listStartAge = resources.getStringArray(R.array.ages)
        partner_listEndAge = resources.getStringArray(R.array.ages)
        partner_listStartAge[0] = getString(R.string.lbl_from)
        partner_listEndAge[0]=getString(R.string.lbl_to)
    }

    private fun showAboutUsData(){
        try {
            // Restores the partner spinners from userDetail. Any exception in a step skips every
            // step after it, because only the outer catch handles it.
            if(userDetail?.relationshipType != null && userDetail?.relationshipType.toString().isNotEmpty()) {
                partner_regRelationShip=userDetail?.relationshipType.toString()
                var position_yours=getPosition_yours(R.array.relation_ship_type,partner_listTypeRelation,userDetail?.relationshipType!!)
                // The stored codes "long" and "short" map to fixed positions 1 and 2. They
                // override the looked-up position, and both user copies get the display text.
                if(userDetail?.relationshipType.equals("long")){
                    spiRelationIndex=1
                    uploadUserOrg?.relationshipType = partner_listTypeRelation[1]
                    uploadUser?.relationshipType = partner_listTypeRelation[1]
                    position_yours=1
                }
                else if(userDetail?.relationshipType.equals("short")){
                    spiRelationIndex=2
                    uploadUserOrg?.relationshipType = partner_listTypeRelation[2]
                    uploadUser?.relationshipType = partner_listTypeRelation[2]
                    position_yours=2
                }
                binding.spiRelationship.setSelection(position_yours)
            }

            // A missing looking gender throws here and skips the remaining preferences
            if(userDetail?.lookingGender!!.isNotEmpty() || userDetail?.lookingGender!!.isEmpty())
            {
                if(userDetail?.lookingGender!!.isNotEmpty()) {
                    partner_regLookGender=userDetail?.lookingGender.toString()

                    val position_yours =getPosition_yours(R.array.gender_array_normal,partner_listGender,userDetail?.lookingGender!!)
                    spiGenderIndex=position_yours

                    // A position outside partner_listGender is ignored here, so the spinner
                    // selection below still runs.
                    try{
                        uploadUser?.lookingGender = partner_listGender[position_yours]
                        uploadUserOrg?.lookingGender = partner_listGender[position_yours]
                    }catch (e:Exception){}

                    binding.spiLookGender.setSelection(position_yours)
                }
            }
            // partnerAgeGroup is "start-end", e.g. "25-35" gives 25 and 35. A value without "-" or
            // with non-numbers throws and skips the connection restore.
            if(userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup!!.isNotEmpty()) {
                startAge = userDetail?.partnerAgeGroup!!.split("-")[0].toInt()
                endAge = userDetail?.partnerAgeGroup!!.split("-")[1].toInt()
                binding.spiFromAge.setSelection(getPosition_yours(R.array.ages, partner_listStartAge, userDetail?.partnerAgeGroup!!.split("-")[0]))
                // refreshEndList runs between the two selections, so the end position is set only
                // after the end list has been refreshed for the chosen start age.
                refreshEndList()
                binding.spiToAge.setSelection(getPosition_yours(R.array.ages, partner_listEndAge, userDetail?.partnerAgeGroup!!.split("-")[1]))
                partner_startAge = userDetail?.partnerAgeGroup!!.split("-")[0].toInt()
                partner_endAge = userDetail?.partnerAgeGroup!!.split("-")[1].toInt()
            }
            if(userDetail?.lookingConnection!!.isNotEmpty() || userDetail?.lookingConnection!!.isEmpty())
            {
                if(userDetail?.lookingConnection!!.isNotEmpty()){
                    partner_regLookConnection=userDetail?.lookingConnection.toString()
                    // Only uploadUser takes the connection. uploadUserOrg keeps its previous
                    // value.
                    uploadUser?.lookingConnection=partner_regLookConnection!!
                    val position_yours =getPosition_yours(R.array.type_of_connections,partner_listConnection,userDetail?.lookingConnection!!)
                    binding.spiConnection.setSelection(position_yours)
                }

            }



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These fields belong to the class, not to one screen, so every instance shares them and they
     * outlive the activity that set them.
     */
    companion object{
        private var startAge: Int = 0
        private var endAge: Int = 0
        private var userDetail: Details? = null
    }
}
