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

/**
 * Screen for editing partner preferences: looking-for gender, age range, connection type and
 * relationship type, each chosen from a spinner.
 */
class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Shared by every instance of this screen. A value of 0 means no age has been chosen yet.
     */
    companion object {
        var startAge = 0
        var endAge = 0
    }

    private lateinit var binding: ActivityPreferencesBinding

    private var spiRelationIndex: Int = 0
    var uploadUser: Details? = null

    /**
     * When set, the next start-age selection skips refreshEndList once, so binding saved data does
     * not rebuild the end-age list and lose its selection.
     */
    private var firstTimeWhileBindingData = false

    var partner_listGender: Array<String?> = arrayOf()
    var partner_listStartAge: Array<String?> = arrayOf()
    var partner_listEndAge: Array<String?> = arrayOf()
    var partner_listConnection: Array<String?> = arrayOf()
    var partner_listTypeRelation: Array<String?> = arrayOf()

    private var partner_regRelationShip: String? = null
    private var partner_regLookGender: String? = null
    private var partner_regLookConnection: String? = null

    /**
     * The arrow icons open the dropdown of the spinner beside them.
     */
    private fun showSpinnerData() {
        binding.ivTo.setOnClickListener {
            binding.spiToAge.performClick()
        }

        binding.ivFrom.setOnClickListener {
            binding.spiFromAge.performClick()
        }

        binding.ivArrow6.setOnClickListener {
            binding.spiLookGender.performClick()
        }

        binding.ivArrow7.setOnClickListener {
            binding.spiConnection.performClick()
        }

        binding.ivArrow9.setOnClickListener {
            binding.spiRelationship.performClick()
        }

        // The end-age spinner is built from partner_listEndAge as it stands now. It is rebuilt
        // later by refreshEndList.
        showRelationTypeSpinnerDialog()
        showLookingGenderSpinnerDialog()
        showStartAGeSpinnerDialog()
        showEndAgeSpinnerDialog()
        showConnectionTypeSpinnerDialog()
    }

    /*************************************
     * show relationship type spinner
     *************************************/
    private fun showRelationTypeSpinnerDialog() {
        try {
            val adapterTypeRelation = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listTypeRelation
            )
            adapterTypeRelation.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            binding.spiRelationship.adapter = adapterTypeRelation

            binding.spiRelationship.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        spiRelationIndex = p2

                        // Position 0 holds the placeholder label, so only positions above 0 are
                        // real choices.
                        if (p2 > 0) {
                            partner_regRelationShip = partner_listTypeRelation[p2].toString()
                            uploadUser?.relationshipType = partner_listTypeRelation[p2]
                        } else {
                            // Choosing the placeholder clears only the local value. uploadUser
                            // keeps whatever it held before.
                            partner_regRelationShip = ""
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {

                    }

                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showStartAGeSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listStartAge
            )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            binding.spiFromAge.adapter = adapter

            binding.spiFromAge.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        if (p2 > 0) {
                            startAge = partner_listStartAge[p2]!!.toInt()
                            startAge = startAge
                            // Uses the current endAge. For example, start 25 with end 30 gives
                            // "25-30", and start 25 with no end yet gives "25-0".
                            uploadUser?.partnerAgeGroup = "$startAge-$endAge"
                        } else {
                            startAge = 0
                        }

                        // The first selection after binding only clears the flag. Every later
                        // selection rebuilds the end-age list.
                        if (firstTimeWhileBindingData) {
                            firstTimeWhileBindingData = false
                        } else {
                            refreshEndList()
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Rebuilds the end-age choices from the start ages not below the selected start age.
    private fun refreshEndList() {
        try {
            partner_listEndAge = arrayOf()
            // Filtering applies only when a real start age is selected. Otherwise the full ages
            // list is used.
            if (binding.spiFromAge.selectedItem.toString() != getString(R.string.lbl_from)
                && !TextUtils.isEmpty(binding.spiFromAge.selectedItem.toString())
                && partner_listStartAge.isNotEmpty()
            ) {
                val local_listEndAge = arrayListOf<String?>()
                // Keeps the placeholder at index 0 so the position > 0 rule still holds in the
                // end-age listener.
                local_listEndAge.add(getString(R.string.lbl_to))

                for (item in partner_listStartAge) {
                    if (!item.equals(
                            getString(R.string.lbl_from)
                        ) && !TextUtils.isEmpty(item.toString())
                    ) {
                        // Only ages at or above the start age are kept. For example, start ages
                        // [From, 18, 19, 20] with 19 selected give [To, 19, 20]. A non-numeric
                        // entry throws here and the catch block applies.
                        if (item?.toInt()!! >= binding.spiFromAge.selectedItem.toString()
                                .toInt()
                        ) {
                            local_listEndAge.add(item)
                        }
                    }
                }

                partner_listEndAge = local_listEndAge.toTypedArray()

                if (partner_listEndAge.isEmpty()) {
                    partner_listEndAge = resources.getStringArray(R.array.ages)
                    // Slot 0 of the ages resource is overwritten so it serves as the "To"
                    // placeholder.
                    partner_listEndAge[0] = getString(R.string.lbl_to)
                }
            } else {
                partner_listEndAge = resources.getStringArray(R.array.ages)
                partner_listEndAge[0] = getString(R.string.lbl_to)
            }

            // A new adapter is needed because the old one still holds the previous array, and
            // reassigning partner_listEndAge does not reach it.
            showEndAgeSpinnerDialog()

        } catch (ex: Exception) {
            // Falls back to the full ages list with the "To" placeholder in slot 0.
            partner_listEndAge = resources.getStringArray(R.array.ages)
            partner_listEndAge[0] = getString(R.string.lbl_to)
        }
    }

    /**
     * Setting a fresh adapter moves the selection back to position 0, so endAge becomes 0 once
     * that selection is reported.
     */
    private fun showEndAgeSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listEndAge
            )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            binding.spiToAge.adapter = adapter
            binding.spiToAge.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        if (p2 > 0) {
                            endAge = partner_listEndAge[p2]!!.toInt()
                            endAge = endAge
                        } else {
                            endAge = 0
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*************************************
     * show looking-for gender spinner
     ************************************/
    private fun showLookingGenderSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listGender
            )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            // This spinner is looked up inside prefLinAboutUs rather than read from a binding
            // field.
            binding.prefLinAboutUs.findViewById<CustomSpinner>(R.id.spi_look_gender).adapter = adapter
            binding.prefLinAboutUs.findViewById<CustomSpinner>(R.id.spi_look_gender).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        if (p2 > 0) {
                            partner_regLookGender = partner_listGender[p2].toString()
                            uploadUser?.lookingGender = partner_regLookGender
                        } else {
                            partner_regLookGender = ""
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showConnectionTypeSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listConnection
            )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            binding.spiConnection.adapter = adapter
            binding.spiConnection.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        if (p2 > 0) {
                            partner_regLookConnection = partner_listConnection[p2].toString()
                            uploadUser?.lookingConnection = partner_regLookConnection
                        } else {
                            partner_regLookConnection = ""
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
