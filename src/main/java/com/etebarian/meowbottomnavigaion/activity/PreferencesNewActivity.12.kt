package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.text.TextUtils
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

// This file shows part of the class PreferencesNewActivity. This part wires the spinners
// of the preferences screen and fills the age, relation and partner lists.
// Members used here, declared in other parts:
//   companion object (startAge, endAge)
class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    CustomSpinner.OnSpinnerEventsListener {

    private lateinit var binding: ActivityPreferencesBinding

    // Option lists shown by the partner spinners
    var partner_listGender: Array<String?> = arrayOf()
    var partner_listStartAge: Array<String?> = arrayOf()
    var partner_listEndAge: Array<String?> = arrayOf()
    var partner_listConnection: Array<String?> = arrayOf()
    var partner_listTypeRelation: Array<String?> = arrayOf()

    // Values picked in the partner spinners
    private var partner_regLookGender: String? = null
    private var partner_regRelationShip: String? = null
    private var partner_regLookConnection: String? = null

    var uploadUser: Details? = null
    private var spiRelationIndex = 0
    private var firstTimeWhileBindingData = false

    private fun showSpinnerData() {
        // The arrow icons beside each spinner open that spinner's list when tapped.
        binding.ivTo.setOnClickListener { binding.spiToAge.performClick() }
        binding.ivFrom.setOnClickListener { binding.spiFromAge.performClick() }
        binding.ivArrow6.setOnClickListener { binding.spiLookGender.performClick() }
        binding.ivArrow7.setOnClickListener { binding.spiConnection.performClick() }
        binding.ivArrow9.setOnClickListener { binding.spiRelationship.performClick() }
        // The end-age spinner starts with partner_listEndAge as it stands; later picks in the
        // start spinner rebuild it through refreshEndList.
        showRelationTypeSpinnerDialog()
        showLookingGenderSpinnerDialog()
        showStartAGeSpinnerDialog()
        showEndAgeSpinnerDialog()
        showConnectionTypeSpinnerDialog()
    }
    private fun showRelationTypeSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listTypeRelation
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiRelationship.adapter = spinnerArrayAdapter
            binding.spiRelationship.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Recorded for every position, the placeholder's 0 included.
                    spiRelationIndex = position
                    if (position > 0) {
                        partner_regRelationShip =
                            partner_listTypeRelation[position].toString()
                        // Only a real entry is written to uploadUser; choosing the placeholder
                        // clears the local value but leaves uploadUser's relationship type as it
                        // was.
                        uploadUser?.relationshipType = partner_listTypeRelation[position]
                    } else {
                        partner_regRelationShip = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    private fun showStartAGeSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listStartAge
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiFromAge.adapter = spinnerArrayAdapter
            binding.spiFromAge.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 is the placeholder label, so it counts as no choice.
                    if (position > 0) {
                        val selected_start_age = partner_listStartAge[position]
                        startAge = selected_start_age!!.toInt()
                        startAge = startAge
                        // Stored as "start-end" using whatever endAge holds now, for example
                        // 18-25. Only the start listener writes this field; picking an end age
                        // changes endAge alone.
                        uploadUser?.partnerAgeGroup = startAge.toString() + "-" + endAge.toString()
                    } else {
                        startAge = 0
                    }
                // While the flag is set, the first selection event only clears it and leaves the
                // end list as it is, so bound data is not replaced by a rebuilt list.
                if (firstTimeWhileBindingData) {
                    firstTimeWhileBindingData = false
                } else {
                    refreshEndList()
                }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    private fun refreshEndList() {
        try {
            partner_listEndAge = arrayOf()
            // A real start age must be picked and the start list must be non-empty; otherwise the
            // end list falls back to the full ages resource with its first entry replaced by the
            // "to" label.
            if (binding.spiFromAge.selectedItem
                    .toString() != getString(R.string.lbl_from)
                && !TextUtils.isEmpty(
                    binding.spiFromAge.selectedItem
                        .toString()
                ) && !(partner_listStartAge == null || partner_listStartAge.isEmpty())
            ) {
                val endAgeList: MutableList<String?> =
                    ArrayList()
                endAgeList.add(getString(R.string.lbl_to))
                // Keeps every start age at or above the chosen one, so the end list never offers
                // an age below the start. For example, start ages [From, 18, 19, 20] with 19
                // picked give [To, 19, 20].
                for (i in partner_listStartAge.indices) {
                    // The "from" label and blank entries are skipped; any other entry that is not
                    // a number throws and lands in the catch below.
                    if (partner_listStartAge[i].equals(
                            getString(R.string.lbl_from),
                            ignoreCase = false
                        ) || TextUtils.isEmpty(partner_listStartAge[i].toString())
                    ) {
                    } else {
                        val age = partner_listStartAge[i]?.toInt()!!
                        // Compares against the spinner's shown text rather than startAge.
                        if (age >= binding.spiFromAge.selectedItem.toString().toInt()) endAgeList.add(
                            partner_listStartAge[i]
                        )
                    }
                }
                partner_listEndAge = endAgeList.toTypedArray()
                if (partner_listEndAge == null) {
                    partner_listEndAge = resources.getStringArray(R.array.ages)
                    partner_listEndAge[0] = getString(R.string.lbl_to)
                } else if (partner_listEndAge.isEmpty()) {
                    partner_listEndAge = resources.getStringArray(R.array.ages)
                    partner_listEndAge[0] = getString(R.string.lbl_to)
                }
            } else {
                partner_listEndAge = resources.getStringArray(R.array.ages)
                partner_listEndAge[0] = getString(R.string.lbl_to)
            }
            // Setting a new adapter puts the to-age spinner back on its first entry, the "to"
            // label, so its listener sets endAge back to 0.
            showEndAgeSpinnerDialog()
        } catch (e: Exception) {
            // Any failure while building the list leaves the full ages list with the "to" label
            // first.
            partner_listEndAge = resources.getStringArray(R.array.ages)
            partner_listEndAge[0] = getString(R.string.lbl_to)
        }
    }
    private fun showEndAgeSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listEndAge
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiToAge.adapter = spinnerArrayAdapter
            binding.spiToAge.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position > 0) {
                        val selected_end_age = partner_listEndAge[position]
                        endAge = selected_end_age!!.toInt()
                        endAge = endAge
                    } else {
                        endAge = 0
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    private fun showLookingGenderSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listGender
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            // The gender spinner is found by id under prefLinAboutUs; this lookup and the one
            // below must resolve to the same view.
            binding.prefLinAboutUs.findViewById<CustomSpinner>(R.id.spi_look_gender)
                .adapter = spinnerArrayAdapter
            binding.prefLinAboutUs.findViewById<CustomSpinner>(R.id.spi_look_gender)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position > 0) {
                        partner_regLookGender =
                            partner_listGender[position].toString()
                        // As with relationship, choosing the placeholder does not clear
                        // uploadUser's value.
                        uploadUser?.lookingGender = partner_regLookGender
                    } else {
                        partner_regLookGender = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    private fun showConnectionTypeSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listConnection
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiConnection.adapter = spinnerArrayAdapter
            binding.spiConnection.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position > 0) {
                        partner_regLookConnection =
                            partner_listConnection[position].toString()
                        // Choosing the placeholder leaves uploadUser's connection type unchanged.
                        uploadUser?.lookingConnection = partner_regLookConnection
                    } else {
                        partner_regLookConnection = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
