package com.etebarian.meowbottomnavigaion.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AlertDialog
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.PreferenceQuestionListAdapter
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.google.android.gms.common.api.GoogleApiClient
import java.util.Arrays
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
		GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private lateinit var context: Context
	private var dialog: Dialog? = null
	private var builder: AlertDialog.Builder? = null
	private var filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>? = null
	private lateinit var binding: ActivityPreferencesBinding
	private var mPreferenceQuestionListAdapter: PreferenceQuestionListAdapter? = null

	
	private fun setRecyclerViewOnTab(mPosition: Int) {
		// Throws NullPointerException if the map is not set yet or has no list for this tab. Lists
		// are keyed by the tab position as a string, e.g. "0".
		val hashListPrefernce = filteredPreferenceHashMap!![mPosition.toString()] ?: throw NullPointerException()
		for (model in hashListPrefernce) {
			if (model.q_type.contains(ConstantData.KEY_PREF_TYPE_MULTI_SELECT)) {
				if (model.user_ans != null && !TextUtils.isEmpty(model.user_ans)) {
					// Only answers holding a comma are rewritten; a single answer such as "Chess"
					// keeps its case.
					if (model.user_ans.contains(",")) {
						// Lowercase every non-empty answer of a multi-select question
						val hobbiesList = model.user_ans.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
						val listNew: List<String?> = Arrays.asList(*hobbiesList)
						var result = ""
						var count = 0
						for (item in listNew) {
							if (null != item && !TextUtils.isEmpty(item)) {
								when (count) {
									0 -> result = item.lowercase()
									else -> result = "$result,${item.lowercase()}"
								}
							}
							++count
						}

						// If every item was empty, the stored answer is left unchanged.
						if (!TextUtils.isEmpty(result))
							model.user_ans = result
					}
				}
			}
		}
		// The models were changed in place, so this stores the same list back under the same key.
		filteredPreferenceHashMap?.put(mPosition.toString(), hashListPrefernce)
		// A new adapter is built on each tab switch so that it receives the current tab's list and
		// key.
		mPreferenceQuestionListAdapter = PreferenceQuestionListAdapter(this@PreferencesActivity,
				binding.rvDataPreferences, filteredPreferenceHashMap, hashListPrefernce, mPosition.toString())
		binding.rvDataPreferences.adapter = mPreferenceQuestionListAdapter
		binding.rvDataPreferences.adapter?.notifyDataSetChanged()
		// The fall-down animation is replayed each time the list is rebound.
		val controller =
				AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
		binding.rvDataPreferences.layoutAnimation = controller
		binding.rvDataPreferences.scheduleLayoutAnimation()
	}

	private fun setRecyclerViewOtherPreferencesVisibility(position: Int, isDataLoaded: Boolean) {
		if (isDataLoaded) {
			binding.rvDataPreferences.visibility = View.VISIBLE
			binding.nsvScroll.visibility = View.GONE
			binding.llIntroPreference.visibility = View.GONE
		} else {
			binding.rvDataPreferences.visibility = View.GONE
			// With no data, tab 0 shows the intro layout and every other tab shows the scroll
			// view.
			if (position == 0) {
				binding.llIntroPreference.visibility = View.VISIBLE
			} else {
				binding.nsvScroll.visibility = View.VISIBLE
			}
		}
	}

	private fun showIntroPreferenceLinearLayout() {
		binding.llIntroPreference.visibility = View.VISIBLE
		binding.llYourPreference.visibility = View.GONE
		binding.nsvScroll.visibility = View.GONE
		binding.rvDataPreferences.visibility = View.GONE
	}

	private fun showYourPreferenceLinearLayout() {
		binding.llIntroPreference.visibility = View.GONE
		binding.llYourPreference.visibility = View.VISIBLE
		binding.nsvScroll.visibility = View.GONE
		binding.rvDataPreferences.visibility = View.GONE
	}

	/**
	 * Only this method and hideAllFirstThreeLinearLayouts change llPartnerPreference; the intro
	 * and "your" layouts leave it as it was.
	 */
	private fun showPartnerPreferenceLinearLayout() {
		binding.llIntroPreference.visibility = View.GONE
		binding.llPartnerPreference.visibility = View.VISIBLE
		binding.llYourPreference.visibility = View.GONE
		binding.nsvScroll.visibility = View.VISIBLE
		binding.rvDataPreferences.visibility = View.GONE
	}

	private fun hideAllFirstThreeLinearLayouts() {
		binding.llIntroPreference.visibility = View.GONE
		binding.llYourPreference.visibility = View.GONE
		binding.llPartnerPreference.visibility = View.GONE
		binding.nsvScroll.visibility = View.GONE
	}

	override fun onBackPressed() {
		// This is reset on every back press, whether or not a prompt follows.
		ConstantData.rosterCreate = false
		if (checkDataChangedOrNot()) {

			// Any earlier prompt is dismissed first so repeated back presses do not stack dialogs.
			if (dialog?.isShowing == true) {
				dialog?.dismiss()
			}
			builder = AlertDialog.Builder(context)
			builder?.setTitle(R.string.app_name)
			builder?.setMessage(resources.getString(R.string.cnf_save_pref_data))
			builder?.setIcon(R.drawable.ic_launcher_dialog_new)
			builder?.setPositiveButton(getString(R.string.lbl_yes)) { dialogInterface, _ ->
				dialogInterface.dismiss()
				saveDataWithUpload()
			}
			builder?.setNegativeButton(getString(R.string.lbl_no)) { dialogInterface, _ ->
				dialogInterface.dismiss()
				// Each setFlags call replaces the flags set before it, so the final set is the
				// union of the last setFlags and the addFlags calls. That is NEW_TASK, CLEAR_TASK,
				// CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT.
				startActivity(Intent(this@PreferencesActivity,
						MainActivity::class.java).putExtra("isRefresh", false).putExtra("FromPref", "FromPref").putExtra("strCamera", false)
						.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
				finish()
			}
			dialog = builder?.create()
			// Not cancelable, so the user must pick yes or no.
			dialog?.setCancelable(false)
			// No prompt is shown while the activity is finishing; the default back handling runs
			// instead.
			if (!isFinishing) {
				dialog?.show()
			} else {
				super.onBackPressed()
			}
		} else {
			super.onBackPressed()
		}
	}

}
