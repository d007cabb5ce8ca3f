/*
 * Shows the signed-in user's membership by requesting it asynchronously through Retrofit and
 * filling a layout with the result. onCreateView inflates the layout, and init then reads a
 * language id from preferences, sets up two vertical lists and sends the request with the stored
 * user id. When the response holds at least one membership feature, the callback stores the
 * feature and add-on lists in fields, writes the plan name, expiry date and price, and binds both
 * lists to their adapters. A failed request shows a connectivity alert. The adapter methods read
 * fields that only the callback assigns, so they are called from there.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.AddOnsFeatureListAdapter
import com.etebarian.meowbottomnavigaion.adapter.FeatureListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.model.my_membership.AddonFeature
import com.etebarian.meowbottomnavigaion.model.my_membership.ResponseMyMembership
import com.etebarian.meowbottomnavigaion.model.my_membership.UserMembershipFeature
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserSubcriptionFragment : Fragment() {
    /**
     * Root of the inflated layout; init looks up every child view through it, so it must be
     * assigned before init runs.
     */
    private lateinit var views: View
    /**
     * Language id sent with the membership request, taken from preferences in init.
     */
    private lateinit var lanId: String
    private lateinit var apiCall: ApiCall

    private lateinit var linAddOns: LinearLayout

    private lateinit var recycleFeatures: RecyclerView
    private lateinit var recycleAddOns: RecyclerView
    /**
     * Starts as an empty list so the add-on checks always have a list to read; only a non-empty
     * add-on list from a response replaces it.
     */
    private lateinit var listAddOnsFeature: List<AddonFeature>
    /**
     * Assigned only in onResponse, and only when the response has at least one feature;
     * setNotificationListAdapter reads it and is called only after that assignment.
     */
    private lateinit var UserMembershipFeatures: List<UserMembershipFeature>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        views = inflater.inflate(R.layout.fragment_user_subcription, container, false)
        // Reset on each onCreateView, so a recreated view does not show add-ons from an earlier
        // response.
        listAddOnsFeature = ArrayList()
        init()
        return views
    }

    private fun init() {
        apiCall = RetrofitAPI.apiCreate()
        lanId = PreferenceHelper.getStringPreference(activity, ConstantData.KEY_LAN_ID)
        // A stored language id of "0" is sent as "1"
        if (lanId != null) {
            if (lanId.length > 0) {
                if (lanId.equals("0")) {
                    lanId = "1"
                }
            }
        }

        linAddOns = views.findViewById<LinearLayout>(R.id.linAddOns)

        recycleFeatures = views.findViewById<RecyclerView>(R.id.recycleFeatures)
        // Both lists use a vertical LinearLayoutManager with R.dimen.dim_7 spacing; each
        // RecyclerView gets its own decoration instance.
        recycleFeatures.setLayoutManager(LinearLayoutManager(activity))
        val itemDecorationHomeFeature: ItemOffsetDecoration = ItemOffsetDecoration(
            requireContext(),
            R.dimen.dim_7
        )
        recycleFeatures.addItemDecoration(itemDecorationHomeFeature)

        recycleAddOns = views.findViewById<RecyclerView>(R.id.recycleAddOns)
        recycleAddOns.setLayoutManager(LinearLayoutManager(activity))
        val itemDecorationHomeFeature2: ItemOffsetDecoration = ItemOffsetDecoration(
            requireContext(),
            R.dimen.dim_7
        )
        recycleAddOns.addItemDecoration(itemDecorationHomeFeature2)

        // The request is sent once per view creation, after both RecyclerViews have their layout
        // managers.
        CallApiMyMebership()
    }

    private fun CallApiMyMebership() {
        try {
            // The user id comes from the KEY_PREF_ID preference and the language id from lanId as
            // adjusted above.
            val call: Call<ResponseMyMembership> = apiCall.MyMembership(
                PreferenceHelper
                    .getStringPreference(
                        activity,
                        ConstantData.KEY_PREF_ID
                    ),
                lanId
            )

            // enqueue returns at once; Retrofit on Android runs the callback later on the main
            // thread, when the fragment may already be detached.
            call.enqueue(object : Callback<ResponseMyMembership?> {
                override fun onResponse(
                    call: Call<ResponseMyMembership?>,
                    response: Response<ResponseMyMembership?>
                ) {
                    try {
                        // The activity and isAdded checks stop getView and resources from being
                        // used after the fragment has left its activity.
                        if (activity != null && !activity!!.isFinishing()) {
                            if (isAdded && response.body() != null) {
                                val responseMyMembership: ResponseMyMembership? = response.body()
                                if (response.body()!!.userMembershipFeatures != null) {
                                    // With a null or empty feature list nothing is updated, so the
                                    // text views and lists keep their layout defaults.
                                    if (response.body()!!.userMembershipFeatures!!.size > 0) {

                                        UserMembershipFeatures =
                                            response.body()!!.userMembershipFeatures!!

                                        if (response.body()!!.addonFeatures != null) {
                                            // An empty or null add-on list leaves
                                            // listAddOnsFeature unchanged.
                                            if (response.body()!!.addonFeatures!!.size > 0) {
                                                listAddOnsFeature =
                                                    response.body()!!.addonFeatures!!
                                            }
                                        }

                                        if (getActivity() != null && !getActivity()!!.isFinishing()) {
                                            // Each text view is filled only if the layout has it.
                                            // The price is two spaces, the dollar label, then the
                                            // fee; for a fee of 10 the text is "  ", then the
                                            // label, then "10".
                                            if (getView()!!
                                                    .findViewById<View>(R.id.tv_active_plan) != null
                                            ) getView()!!
                                                .findViewById<TextView>(R.id.tv_active_plan)
                                                .setText(responseMyMembership?.userMembership?.membershipName)
                                            if (getView()!!
                                                    .findViewById<View>(R.id.tv_exp_date) != null
                                            ) getView()!!
                                                .findViewById<TextView>(R.id.tv_exp_date)
                                                .setText(responseMyMembership?.userMembership?.membershipExpireDate)
                                            if (getView()!!
                                                    .findViewById<View>(R.id.tv_plan_price) != null
                                            ) getView()!!
                                                .findViewById<TextView>(R.id.tv_plan_price)
                                                .setText(
                                                    "  " + resources.getString(R.string.lbl_dollar) + "" + responseMyMembership?.userMembership?.membershipFee
                                                )

                                            // The feature list is bound whenever this point is
                                            // reached, because the feature list was just checked
                                            // to be non-empty.
                                            setNotificationListAdapter()

                                            // The add-on adapter is set only for a non-empty list.
                                            // Because the GONE branch in
                                            // setAddOnsFeatureListAdapter is then never reached
                                            // from here, linAddOns otherwise keeps its layout
                                            // visibility.
                                            if (listAddOnsFeature != null && listAddOnsFeature!!.size > 0) {
                                                setAddOnsFeatureListAdapter()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onFailure(call: Call<ResponseMyMembership?>, t: Throwable) {
                    // The isAdded check comes first because resources needs the fragment to be
                    // attached.
                    if (isAdded) Utils.showAlertMessage(activity, resources.getString(R.string.lbl_check_internet_connection))
                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setNotificationListAdapter() {
        try {

            // Shows the list when there are features and hides it entirely when there are none.
            if (UserMembershipFeatures != null && UserMembershipFeatures!!.size > 0) {
                recycleFeatures.setVisibility(View.VISIBLE)

                val listener: FeatureListAdapter.onItemClickListener =
                    object : FeatureListAdapter.onItemClickListener {
                        // Taps on a feature row run this empty handler, so they do nothing.
                        override fun onClickListener(position: Int) {
                        }
                    }
                val adapter = FeatureListAdapter(UserMembershipFeatures!!, listener)
                recycleFeatures.setAdapter(adapter)
            } else {
                recycleFeatures.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setAddOnsFeatureListAdapter() {
        try {

            // Visibility is switched on the whole linAddOns container, not just recycleAddOns, so
            // everything in that container appears or disappears with the list.
            if (listAddOnsFeature != null && listAddOnsFeature!!.size > 0) {
                linAddOns.setVisibility(View.VISIBLE)
                val listener: AddOnsFeatureListAdapter.onItemClickListener =
                    object : AddOnsFeatureListAdapter.onItemClickListener {
                        // Taps on an add-on row run this empty handler and have no effect.
                        override fun onClickListener(position: Int) {
                        }
                    }
                val adapter = AddOnsFeatureListAdapter(listAddOnsFeature!!, listener)
                recycleAddOns.setAdapter(adapter)
            } else {
                linAddOns.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
