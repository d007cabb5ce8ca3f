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
import com.google.android.gms.common.api.GoogleApiClient
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener  {

    private lateinit var binding: ActivityPreferencesBinding
    private var spiRelationIndex: Int = 0
    private var spiGenderIndex: Int = 0
    private var partner_startAge: Int = 0
    private var partner_endAge: Int = 0
    private lateinit var partner_listGender: Array<String>
    private lateinit var partner_listStartAge: Array<String>
    private lateinit var partner_listEndAge: Array<String>
    private lateinit var partner_listConnection: Array<String>
    private lateinit var partner_listTypeRelation: Array<String>
    private lateinit var partner_regRelationShip: String
    private lateinit var partner_regLookGender: String
    private lateinit var partner_regLookConnection: String

    lateinit var your_listGender: Array<String>
    lateinit var your_listSexuality: Array<String>
    lateinit var your_listHeight: Array<String>
    lateinit var your_listBodyType: Array<String>
    private lateinit var your_regGender: String
    private lateinit var your_regSexual: String
    private lateinit var your_height: String
    private lateinit var your_bodytype: String
    /**
     * Every setter call goes through ?., so if this is null, spinner selections still update the
     * local fields but nothing is written here.
     */
    var uploadUser: Details? = Details()

    private fun showDateGetArray() {

        partner_listGender = resources.getStringArray(R.array.gender_array)
        partner_listConnection = resources.getStringArray(R.array.type_of_connections)
        partner_listTypeRelation = resources.getStringArray(R.array.relation_ship_type)
        partner_listStartAge = resources.getStringArray(R.array.ages)
        partner_listEndAge = resources.getStringArray(R.array.ages)
        // Index 0 becomes a prompt label. The spinner handlers treat position 0 as "nothing
        // chosen" and never store it as a value.
        partner_listStartAge[0] = getString(R.string.lbl_from)
        partner_listEndAge[0] = getString(R.string.lbl_to)


    }

    /**
     * your_listGender must be assigned before this runs. Otherwise the lateinit access throws
     * inside the try, and the spinner is left without an adapter or listener.
     */
    private fun showGenderSpinnerDialog() {
        try {
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin, your_listGender
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiGender.adapter = adapter
            binding.spiGender.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                                position: Int, id: Long
                    ) {
                        // Position 0 is the prompt entry and clears the gender both locally and on
                        // uploadUser.
                        if (position > 0) {
                            uploadUser?.setGender(your_listGender[position].toString())
                            your_regGender = your_listGender[position].toString()
                            uploadUser?.setGender(your_regGender);
                        }else{
                            uploadUser?.setGender("")
                            your_regGender = ""
                        }

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSexualitySpinnerDialog() {
        try {
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin, your_listSexuality
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiSexuality.adapter = adapter
            binding.spiSexuality.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                                position: Int, id: Long
                    ) {
                        if (position > 0) {
                            your_regSexual = your_listSexuality[position].toString()
                            uploadUser?.setSexuality(your_regSexual);
                        }else{
                            your_regSexual = ""

                        }

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showHeightSpinnerDialog() {
        try {
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin, your_listHeight
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiHeight.adapter = adapter
            binding.spiHeight.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                                position: Int, id: Long
                    ) {

                        if (position > 0) {
                            your_height = your_listHeight[position].toString()
                            uploadUser?.setHeight(your_height);
                        }else{
                            your_height = ""

                        }

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showBodyTypeSpinnerDialog() {
        try {
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin, your_listBodyType
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiBodyType.adapter = adapter
            binding.spiBodyType.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                                position: Int, id: Long
                    ) {
                        if (position > 0) {


                            your_bodytype = your_listBodyType[position].toString()
                            uploadUser?.setBodyType(your_bodytype);
                        }else{
                            your_bodytype = ""

                        }

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These fields belong to the class, not the instance, so they are shared by every
     * PreferencesActivity and outlive a recreated activity.
     */
    companion object {
        private var userDetail: Details? = null
        private var startAge: Int = 0

        private var endAge: Int = 0
    }

    private fun showAboutUsData() {
        try {
            //partner preferences
            if (userDetail?.relationshipType != null)
            {
                if (userDetail?.relationshipType.toString().length > 0) {
                    partner_regRelationShip =
                        userDetail?.relationshipType.toString()
                    // For "long" and "short" the looked-up position is overridden with fixed
                    // indexes 1 and 2 of partner_listTypeRelation. Any other value keeps the
                    // lookup result, and spiRelationIndex is left unchanged.
                    var i = getPosition_yours(
                        R.array.relation_ship_type,
                        partner_listTypeRelation,
                        userDetail?.relationshipType!!
                    )
                    // equals on the nullable string is case-sensitive, so "Long" falls through to
                    // the looked-up position.
                    if (userDetail?.relationshipType.equals("long")) {
                        spiRelationIndex = 1
                        uploadUser?.setRelationshipType( partner_listTypeRelation[1]);
                        i=1
                    }
                    else if (userDetail?.relationshipType.equals("short")) {
                        spiRelationIndex = 2
                        uploadUser?.setRelationshipType( partner_listTypeRelation[2]);
                        i=2
                    }
                    binding.spiRelationship.setSelection(i)
                }

            }

            // A blank lookingGender is skipped, so the spinner keeps its current position and
            // uploadUser's looking gender is not set.
            if (userDetail?.lookingGender != null)
            {
                if (
                userDetail?.lookingGender != null && userDetail?.lookingGender!! .length > 0)

                {
                    partner_regLookGender = userDetail?.lookingGender!!;
                    uploadUser?.setLookingGender( partner_regLookGender);


                    val i = getPosition_yours(
                        R.array.gender_array_normal,
                        partner_listGender,
                        userDetail?.lookingGender!!
                    )
                    // spiGenderIndex keeps the position found in partner_listGender, which matches
                    // what the look-gender spinner is set to.
                    spiGenderIndex = i
                    binding.spiLookGender.setSelection(i)

                }
            }

           // partnerAgeGroup is read as "start-end", so "25-40" gives startAge 25 and endAge 40.
           // Without a '-' the [1] index throws, and a non-numeric part throws
           // NumberFormatException; either way the outer catch skips this and all later sections.
           if (userDetail?.partnerAgeGroup != null)
           {
               if (  userDetail?.partnerAgeGroup != null &&  userDetail?.partnerAgeGroup!! .length > 0) {
                   startAge = (  userDetail?.partnerAgeGroup!!.toString()
                       .split("-")[0]).toInt()
                   endAge = ( userDetail?.partnerAgeGroup!!.toString()
                       .split("-")[1]).toInt()

                   binding.spiFromAge.setSelection(
                       getPosition_yours(
                           R.array.ages,
                           partner_listStartAge,
                           ( userDetail?.partnerAgeGroup!!.toString().split("-")[0])
                       )
                   )
                   // The to-age position is looked up after refreshEndList runs, so it is matched
                   // against whatever partner_listEndAge holds at that point, not the list loaded
                   // in showDateGetArray.
                   refreshEndList()
                   binding.spiToAge.setSelection(
                       getPosition_yours(
                           R.array.ages,
                           partner_listEndAge,
                           ( userDetail?.partnerAgeGroup!!.toString().split("-")[1])
                       )
                   )
                   partner_startAge = ( userDetail?.partnerAgeGroup!!.toString()
                       .split("-")[0]).toInt()
                   partner_endAge = ( userDetail?.partnerAgeGroup!!.toString()
                       .split("-")[1]).toInt()
               }

           }

            // A blank lookingConnection is skipped, so neither the spinner nor uploadUser is
            // updated for it.
            if ( userDetail?.lookingConnection != null)
            {
                if ( userDetail?.lookingConnection != null &&  userDetail?.lookingConnection!! .length > 0) {

                    partner_regLookConnection =  userDetail?.lookingConnection!!;
                    uploadUser?.setLookingConnection(partner_regLookConnection);
                    val i = getPosition_yours(
                        R.array.type_of_connections,
                        partner_listConnection,
                        userDetail?.lookingConnection!!
                    )
                    binding.spiConnection.setSelection(i)
                }

            }


        } catch (e: Exception) {
            // A failure in any section stops the remaining ones. Selections and fields already set
            // by earlier sections stay as they are.
            e.printStackTrace()
        }
    }

}
