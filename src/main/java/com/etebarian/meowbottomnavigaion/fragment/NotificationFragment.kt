/*
 * Lists the signed-in user's notifications and lets the user refresh them, delete one, delete all,
 * or open one. onCreateView wires the list, swipe-to-refresh and delete-all button, then loads
 * data through callNotificationListingAPI, whose callback stores the server's details in
 * notificationList and hands them to setNotificationListAdapter; the adapter's item callbacks lead
 * to a confirmation dialog and callDeleteNotifiationAPI, or to callReadNotifiationAPI plus a
 * bottom-menu switch. Every Retrofit callback re-checks that the activity is non-null and not
 * finishing before touching views. The per-item calls index notificationList by adapter position,
 * so that list must stay in step with what the adapter shows. A shared progress dialog from Utils
 * is shown before most calls and dismissed in callbacks and again in onDestroyView and onDestroy.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.adapter.NotificationListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.FragmentNotificationBinding
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.notification.Detail
import com.etebarian.meowbottomnavigaion.model.notification.NotificationListRes
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor parameter is optional and defaults to null, so the fragment can also be created
 * with no arguments.
 */
class NotificationFragment(var mCallBottomMenuMethods: CallBottomMenuMethods? = null) : Fragment() {

    /**
     * Latest confirmation dialog; the Yes and No handlers dismiss it through this field, and
     * deleteDialog dismisses any earlier one before building a new one.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set by an unchecked cast in onCreateView, so the fragment must be hosted by MainActivity or
     * the cast throws; used as the dialog context and as the fallback bottom-menu callback.
     */
    private lateinit var act: MainActivity
    private lateinit var apiCall: ApiCall
    private lateinit var binding: FragmentNotificationBinding
    /**
     * Starts empty in onCreateView and is then pointed at the details list of a successful
     * response, so removals in callDeleteNotifiationAPI change that same list object.
     */
    private lateinit var notificationList: ArrayList<Detail>
    private lateinit var adapter: NotificationListAdapter
    /**
     * Body of the last successful list response, kept only to read its details.
     */
    private lateinit var notificationModel: NotificationListRes

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false)
        val itemDecoration = ItemOffsetDecoration(requireContext(), R.dimen.dim_7)
        binding.recyclers.addItemDecoration(itemDecoration)
        // apiCall and notificationList must be set before the call below, since
        // callNotificationListingAPI and its callbacks read both.
        apiCall = RetrofitAPI.apiCreate()

        notificationList = ArrayList()
        act = this.activity as MainActivity

        // The first load shows the blocking progress dialog; swipe refresh passes false because
        // the refresh spinner already shows progress.
        callNotificationListingAPI(true)
        activity?.title = "Notification"

        binding.tvNotification.typeface = MuldexApplication.tfLatoRegular
        binding.recyclers.layoutManager = LinearLayoutManager(activity)
        binding.tvNotification.typeface = MuldexApplication.tfLatoRegular

        // Shown up front; the list and delete callbacks hide it again when the server reports no
        // success or the last item is removed.
        binding.ivDeleteAll.visibility = View.VISIBLE
        binding.ivDeleteAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Asks for confirmation only while the list holds items, so an empty screen never
                // offers delete-all.
                if (notificationList != null && notificationList.size > 0) {
                    deleteAllDialog()
                }
            }
        })

        // A pull reloads the same list without the progress dialog; any exception here is
        // swallowed so the gesture cannot crash the screen.
        binding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                try {
                    if (activity != null && !activity!!.isFinishing) {
                        callNotificationListingAPI(false)
                    }
                } catch (e: Exception) {
                }
            }
        })

        return binding.root

    }

    /**
     * Deletes every notification for the user id stored in preferences; on success it resets the
     * counter to "0", swaps the list for the no-data panel and shows the server's message. When
     * offline it only shows the connection alert, and a missing stored id makes id!! throw into
     * the outer catch, which just logs it.
     */
    private fun callDeleleAllNotificationListingAPI() {
        try {
            if (activity != null && !activity!!.isFinishing) {
                if (Utils.isOnline(activity)) {
                    Utils.getInstance().showProgressDialog(context)
                    val id = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)

                    apiCall.CallDeleteAllNotificationList(id!!).enqueue(object :
                        Callback<BaseModel?> {
                        override fun onResponse(
                            call: Call<BaseModel?>,
                            response: Response<BaseModel?>
                        ) {
                            // The progress dialog is dismissed only when the screen is still alive
                            // and the device is still online; otherwise the callback does nothing.
                            if (activity != null && !activity!!.isFinishing && Utils.isOnline(activity) && response != null) {
                                Utils.getInstance().dismissDialog()

                                // Only a success value equal to ConstantData.KEY_SUCCESS updates
                                // the screen; any other value or a null body leaves the views as
                                // they were, with no message.
                                if (response.body()?.success != null) {
                                    if (response.body()?.success!!.equals(ConstantData.KEY_SUCCESS)) {
                                        binding.tvCountNotification.text = "0"
                                        binding.recyclers.visibility = View.GONE
                                        binding.relNoData.visibility = View.VISIBLE
                                        Utils.showAlertMessage(context, response.body()!!.message)
                                    }
                                }
                            }
                        }

                        // A network failure only removes the progress dialog; no error is shown
                        // and the list is untouched.
                        override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                            if (activity != null && !activity!!.isFinishing) {
                                Utils.getInstance().dismissDialog()
                            }
                        }
                    })
                } else {
                    Utils.showAlertMessage(
                        activity,
                        resources.getString(R.string.lbl_check_internet_connection)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the notification list for the stored user id and language id, passing the same
     * constant arguments on every call, so a refresh requests the same window again instead of
     * appending. showDailog controls only the progress dialog; both callbacks stop the swipe
     * spinner.
     */
    private fun callNotificationListingAPI(showDailog: Boolean) {
        try {
            if (activity != null && !activity!!.isFinishing) {
                if (Utils.isOnline(activity)) {
                    if (showDailog) {
                        Utils.getInstance().showProgressDialog(context)
                    }
                    val id = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)

                    // id!! throws when no user id is stored; the outer catch logs it, and the
                    // spinner and any progress dialog shown above stay up because no callback
                    // runs.
                    apiCall.getNotificationListAPI(
                        id!!,
                        ConstantData.PARAM_KEY_LIMIT,
                        "0",
                        PreferenceHelper.getStringPreference(
                            requireContext(),
                            ConstantData.KEY_LAN_ID
                        )
                    ).enqueue(object :
                        Callback<NotificationListRes?> {
                        override fun onResponse(
                            call: Call<NotificationListRes?>,
                            response: Response<NotificationListRes?>
                        ) {
                            if (activity != null && !activity!!.isFinishing && Utils.isOnline(
                                    activity
                                )
                            ) {
                                // The spinner is stopped before the response is examined, so it
                                // ends even when the body is unusable.
                                binding.swipeRefresh.isRefreshing = false
                                if (response != null) {
                                    Utils.getInstance().dismissDialog()
                                    if (response.body()?.success != null &&
                                        response.body()?.success!!.equals(ConstantData.KEY_SUCCESS)
                                    ) {
                                        notificationModel = response.body()!!
                                        // A successful response with null or empty details changes
                                        // nothing: the old list, counter and adapter stay, and on
                                        // the first load no adapter is ever set.
                                        if (notificationModel.details != null &&
                                            notificationModel.details.size > 0
                                        ) {
                                            // The count text is built from the new list size, e.g.
                                            // 5 details give "5", before the adapter is rebuilt
                                            // over the same list.
                                            notificationList = notificationModel.details
                                            binding.ivDeleteAll.visibility = View.VISIBLE
                                            binding.tvCountNotification.text =
                                                "" + notificationList.size
                                            setNotificationListAdapter()
                                        }
                                    } else {
                                        // When the server reports no success, delete-all is hidden
                                        // but the current list stays visible.
                                        binding.ivDeleteAll.visibility = View.GONE
                                    }

                                }

                            }
                        }

                        // A failure ends both the spinner and the progress dialog without telling
                        // the user anything.
                        override fun onFailure(call: Call<NotificationListRes?>, t: Throwable) {
                            if (activity != null && !activity!!.isFinishing) {
                                binding.swipeRefresh.isRefreshing = false
                                Utils.getInstance().dismissDialog()
                            }
                        }
                    })
                } else {
                    // The spinner must be stopped here too, otherwise a pull made while offline
                    // would keep spinning.
                    binding.swipeRefresh.isRefreshing = false
                    Utils.showAlertMessage(
                        activity,
                        resources.getString(R.string.lbl_check_internet_connection)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a new adapter over notificationList each time it is called, or shows the no-data
     * panel when the list is empty. The click callbacks receive adapter positions, which the
     * delete and read calls use as indexes into notificationList.
     */
    private fun setNotificationListAdapter() {
        try {

            if (notificationList.size > 0) {
                binding.recyclers.visibility = View.VISIBLE
                binding.relNoData.visibility = View.GONE
                adapter = NotificationListAdapter(
                    notificationList,
                    object : NotificationListAdapter.onItemClickListener {
                        override fun onDeleteClickListener(itemPos: Int) {
                            // Deletion goes through a confirmation dialog, which later calls the
                            // delete API with the same position.
                            deleteDialog(itemPos)
                        }

                        override fun onClickListener(itemPos: Int) {
                            // The read call is only enqueued; the page switch below happens at
                            // once without waiting for its result.
                            callReadNotifiationAPI(itemPos)
                            // Switches the bottom menu to the connection page through the callback
                            // passed to the constructor, or through the home screen when the
                            // system built the fragment again without one.
                            (mCallBottomMenuMethods ?: act).callConnectionPage()
                        }
                    })
                binding.recyclers.adapter = adapter
            } else {
                binding.recyclers.visibility = View.GONE
                binding.relNoData.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a non-cancelable Yes/No dialog for one item; Yes sends the delete for itemPos as
     * captured at click time. Any dialog still held in alertDialog is dismissed first so two
     * confirmations never stack.
     */
    private fun deleteDialog(itemPos: Int) {
        if (alertDialog != null) {
            if (alertDialog != null)
                alertDialog!!.dismiss()
        }

        val builder = AlertDialog.Builder(act)
        builder.setTitle(R.string.app_name)
        builder.setMessage(getString(R.string.cnf_dlt_notification))
        builder.setIcon(R.drawable.ic_launcher_round)

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton(getString(R.string.lbl_yes),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // The request is enqueued before the dialog closes; its result is handled in
                    // callDeleteNotifiationAPI's callback.
                    callDeleteNotifiationAPI(itemPos)
                    if (alertDialog != null)
                        alertDialog!!.dismiss()
                }

            })
        builder.setNegativeButton(getString(R.string.lbl_no),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    if (alertDialog != null)
                        alertDialog!!.dismiss()
                }
            })
        // Finally, make the alert dialog using builder
        alertDialog = builder.create()

        // Display the alert dialog on app interface
        if (alertDialog != null)
            // With cancelable off, the back key and outside touches cannot close it, so only Yes
            // or No ends the dialog.
            alertDialog!!.setCancelable(false)
        if (alertDialog != null)
            alertDialog!!.show()
    }


    /**
     * Same flow as deleteDialog, except Yes triggers the delete-all request and the new dialog
     * simply replaces the reference held in alertDialog.
     */
    private fun deleteAllDialog() {

        val builder = AlertDialog.Builder(act)
        builder.setTitle(R.string.app_name)
        builder.setMessage(getString(R.string.cnf_dlt_all_notification))
        builder.setIcon(R.drawable.ic_launcher_round)

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton(getString(R.string.lbl_yes),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Whatever happens to the request, the dialog closes straight away; the
                    // request shows its own progress dialog.
                    callDeleleAllNotificationListingAPI()
                    if (alertDialog != null)
                        alertDialog!!.dismiss()
                }

            })
        builder.setNegativeButton(getString(R.string.lbl_no),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    if (alertDialog != null)
                        alertDialog!!.dismiss()
                }
            })
        // Finally, make the alert dialog using builder
        alertDialog = builder.create()

        // Display the alert dialog on app interface
        if (alertDialog != null)
            alertDialog!!.setCancelable(false)
        if (alertDialog != null)
            alertDialog!!.show()
    }

    /**
     * Tells the server the notification at itemPos was read, sending its id and the stored
     * language id. No progress dialog is shown and the response is not used, so the list and
     * counter do not change on success.
     */
    private fun callReadNotifiationAPI(itemPos: Int) {
        try {
            // When offline the call is silently skipped, with no alert, unlike the other requests.
            if (activity != null && !activity!!.isFinishing && Utils.isOnline(activity)) {
                if (Utils.isOnline(activity)) {
                    // notificationList[itemPos] throws IndexOutOfBoundsException if the position
                    // no longer exists; the surrounding catch logs it and nothing is sent.
                    apiCall.ReadNotificationAPI(
                        notificationList[itemPos].id,
                        PreferenceHelper.getStringPreference(
                            requireContext(),
                            ConstantData.KEY_LAN_ID
                        )
                    ).enqueue(
                        object : Callback<BaseModel?> {
                            override fun onResponse(
                                call: Call<BaseModel?>,
                                response: Response<BaseModel?>
                            ) {
                                if (activity != null && !activity!!.isFinishing && Utils.isOnline(
                                        activity
                                    )
                                ) {
                                    if (response != null) {
                                        try {
                                            if (response.body()?.success != null) {
                                                if (response.body()?.success!!.equals(ConstantData.KEY_SUCCESS)) {
                                                }
                                            }
                                        } catch (exception: Exception) {
                                        }
                                    }
                                }
                            }

                            // Dismisses the shared progress dialog even though this request never
                            // showed one, which can close a dialog shown by another request.
                            override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                                if (activity != null && !activity!!.isFinishing && Utils.isOnline(
                                        activity
                                    )
                                ) {
                                    Utils.getInstance().dismissDialog()
                                }
                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Deletes the single notification at itemPos by its server id; on success it removes that
     * entry locally and refreshes the count, the adapter or the empty state, and in both success
     * and rejection it shows the server's message.
     */
    private fun callDeleteNotifiationAPI(itemPos: Int) {
        try {
            if (activity != null && !activity!!.isFinishing) {
                if (Utils.isOnline(activity)) {
                    Utils.getInstance().showProgressDialog(context)
                    apiCall.DeleteNotificationAPI(
                        notificationList[itemPos].id,
                        PreferenceHelper.getStringPreference(
                            requireContext(),
                            ConstantData.KEY_LAN_ID
                        )
                    ).enqueue(object :
                        Callback<BaseModel?> {
                        override fun onResponse(
                            call: Call<BaseModel?>,
                            response: Response<BaseModel?>
                        ) {
                            if (activity != null && !activity!!.isFinishing && Utils.isOnline(
                                    activity
                                )
                            ) {
                                if (response != null) {
                                    Utils.getInstance().dismissDialog()
                                    if (response.body()?.success != null &&
                                        response.body()?.success!!.equals(ConstantData.KEY_SUCCESS)
                                    ) {
                                        // remove(element) drops the first entry equal to the one
                                        // at itemPos, which is that position unless an equal entry
                                        // comes earlier. Example: with 3 items, deleting position
                                        // 1 leaves 2, the counter becomes "2" and the adapter
                                        // receives the shortened list.
                                        notificationList.remove(notificationList[itemPos])
                                        // adapter is always set here because the delete click only
                                        // comes from an adapter item; once the list is empty, e.g.
                                        // deleting the only item, the else branch shows "0", hides
                                        // delete-all and shows the no-data panel.
                                        if (notificationList.size > 0 && adapter.getItemCount() > 0) {
                                            binding.ivDeleteAll.visibility = View.VISIBLE
                                            binding.tvCountNotification.text =
                                                "" + notificationList.size
                                            adapter.replectData(notificationList)
                                        } else {
                                            binding.ivDeleteAll.visibility = View.GONE
                                            binding.tvCountNotification.text = "0"
                                            binding.recyclers.visibility = View.GONE
                                            binding.relNoData.visibility = View.VISIBLE
                                        }
                                        Utils.showAlertMessage(
                                            context,
                                            response.body()!!.message
                                        )
                                    } else if (response.body() != null) {
                                        Utils.showAlertMessage(
                                            context,
                                            response.body()!!.message
                                        )
                                    }
                                }
                            }
                        }

                        // On failure the progress dialog is removed and the item stays in the
                        // list.
                        override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                            if (activity != null && !activity!!.isFinishing) {
                                Utils.getInstance().dismissDialog()
                            }
                        }
                    })
                } else {
                    Utils.showAlertMessage(
                        activity,
                        resources.getString(R.string.lbl_check_internet_connection)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The shared progress dialog is dismissed here so it cannot stay on screen after this view is
     * torn down while a request is still pending.
     */
    override fun onDestroyView() {
        Utils.getInstance().dismissDialog()
        super.onDestroyView()
    }

    /**
     * Dismissed again for the case where the fragment is destroyed without its view being torn
     * down first.
     */
    override fun onDestroy() {
        Utils.getInstance().dismissDialog()
        super.onDestroy()
    }

}
