package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.google.android.gms.common.api.GoogleApiClient

/**
 * Screen that collects profile and "looking for" choices through spinners and stores each
 * selection in the fields below.
 */
class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private var list: Details? = null
    lateinit var binding: ActivityLoginSignupNewBinding
    private var listGenderNormal = arrayOf<String>()
    private var listGender = emptyArray<String>()
    private var listSexuality = emptyArray<String>()
    private var listHeight = emptyArray<String>()
    private var listBodyType = emptyArray<String>()
    private var listStartAge = emptyArray<String>()
    private var listEndAge = emptyArray<String>()
    /**
     * Null until a spinner first reports a selection. Set to an empty string when the placeholder
     * at position 0 is chosen.
     */
    private var regGender: String? = null
    private var regSexual: String? = null
    private var regLookGender: String? = null
    private var height: String? = null
    private var bodytype: String? = null
    /**
     * 0 means no age has been picked, whether from the start or because the placeholder was
     * chosen.
     */
    private var startAge: Int = 0
    private var endAge: Int = 0

    private fun showGenderSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listGenderNormal)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_gender).adapter = adapterLanguages
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_gender).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    // Position 0 holds the placeholder label, so only later positions count as a
                    // real choice.
                    if (pos > 0) {
                        regGender = listGenderNormal[pos].toString()
                    } else {
                        regGender = ""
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
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listSexuality)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_sexuality).adapter = adapterLanguages
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_sexuality).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        regSexual = listSexuality[pos].toString()
                    } else {
                        regSexual = ""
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
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listHeight)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_height).adapter = adapterLanguages
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_height).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        height = listHeight[pos].toString()
                    } else {
                        height = ""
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
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listBodyType)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_bodyType).adapter = adapterLanguages
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_bodyType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        bodytype = listBodyType[pos].toString()
                    } else {
                        bodytype = ""
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLookingGenderSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listGender)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_look_gender).adapter = adapterLanguages
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_look_gender).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        regLookGender = listGenderNormal[pos].toString()
                    } else {
                        regLookGender = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showStartAGeSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listStartAge)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).adapter = adapterLanguages
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    // Ages must be numeric strings here. The placeholder at position 0 is never
                    // parsed.
                    if (pos > 0) {
                        startAge = listStartAge[pos].toInt()
                    } else {
                        startAge = 0
                    }
                    // The end-age choices depend on the start age, so they are rebuilt after every
                    // start-age selection.
                    refreshEndList()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Rebuilds the end-age choices so that they start at the selected start age.
    private fun refreshEndList() {
        try {
            // Cleared first so that no list from an earlier start age survives if a branch below
            // fails.
            listEndAge = emptyArray()
            // The start spinner still shows its "from" label, so no start age limits the end
            // choices.
            if (!binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).selectedItem.toString().equals(getString(R.string.lbl_from))) {
                if (!TextUtils.isEmpty(binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).selectedItem.toString()) && listStartAge.isNotEmpty()) {
                    val list: MutableList<String> = ArrayList()
                    // The "to" label always comes first, which keeps the placeholder-at-position-0
                    // rule of the end spinner.
                    list.add(getString(R.string.lbl_to))
                    for (item in listStartAge) {
                        // The "from" label and empty entries are skipped so that only numbers
                        // reach toInt().
                        if (!item.equals(getString(R.string.lbl_from)) && !TextUtils.isEmpty(item)) {
                            // Only ages at or above the chosen start age are kept. For example,
                            // with start ages From, 18, 19, 20 and 19 chosen, the end list is To,
                            // 19, 20. A non-numeric entry throws here and ends up in the catch
                            // below.
                            if (item.toInt() >= binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).selectedItem.toString().toInt()) list.add(item)
                        }
                    }
                    listEndAge = list.toTypedArray()
                    if (listEndAge.isEmpty()) {
                        listEndAge = resources.getStringArray(R.array.ages)
                        // The first slot of the ages resource is replaced with the "to" label so
                        // that position 0 stays a placeholder.
                        listEndAge[0] = getString(R.string.lbl_to)
                    }
                } else {
                    listEndAge = resources.getStringArray(R.array.ages)
                    listEndAge[0] = getString(R.string.lbl_to)
                }
            } else {
                listEndAge = resources.getStringArray(R.array.ages)
                listEndAge[0] = getString(R.string.lbl_to)
            }
            // A new adapter puts the end spinner back at position 0, so endAge returns to 0 once
            // its listener fires.
            showEndAgeSpinnerDialog()
        } catch (e: Exception) {
            // On any failure the end list falls back to the full ages resource with the "to"
            // placeholder.
            Log.e("tagSpinner", "spinner from error " + e.message)
            listEndAge = resources.getStringArray(R.array.ages)
            listEndAge[0] = getString(R.string.lbl_to)
        }
    }

    private fun showEndAgeSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listEndAge)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_to_age).adapter = adapterLanguages
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_to_age).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        // Entries after position 0 are the filtered numeric ages built in
                        // refreshEndList().
                        endAge = listEndAge[pos].toInt()
                    } else {
                        endAge = 0
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
