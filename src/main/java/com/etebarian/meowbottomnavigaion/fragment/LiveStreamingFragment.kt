/*
 * Shows a two-column grid of live broadcasts, recorded offline videos and YouTube entries, and
 * lets the user switch between a general list and a location-based one. It also lets the user
 * start a broadcast of their own when membership credit allows. Each onResume runs
 * checkAndRefresh. The callCommonFunctionAPI response stores membership features in the
 * application object and in preferences, updates the remaining-credit label through
 * showUpdatesList, and then reloads the list with callLiveBroadCaster or
 * callLiveNearestBroadCaster, chosen by isNearBySelected. Both loaders rebuild the shared
 * liveStreamList and hand it to setLiveStreamingListAdapter. The flags broadcasterClicked and
 * streamingItemClicked, plus the companion isListClickedOnce, allow one launch per visit and are
 * cleared on resume, reconnection, tab change and refresh.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.VideoPlayM3u8NewActivity
import com.etebarian.meowbottomnavigaion.activity.YoutubePlayerActivity
import com.etebarian.meowbottomnavigaion.activity.agora.LiveActivity
import com.etebarian.meowbottomnavigaion.activity.agora.RtcBaseActivity
import com.etebarian.meowbottomnavigaion.adapter.LiveStreamingListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.FragmentLiveStreamingBinding
import com.etebarian.meowbottomnavigaion.model.broadcaster.Detail
import com.etebarian.meowbottomnavigaion.model.broadcaster.LiveBroadcaster
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.showPurchaseDialog
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Implements ConnectivityReceiverListener so that onNetworkConnectionChanged runs after onResume
 * registers this fragment with MuldexApplication.getInstance()?.setConnectivityListener. A
 * reconnect then repeats the full checkAndRefresh cycle.
 */
class LiveStreamingFragment : Fragment(), ConnectivityReceiver.ConnectivityReceiverListener {
    private lateinit var binding: FragmentLiveStreamingBinding
    private var multi: MuldexApplication? = null
    /**
     * Holds the live-streaming credit as the text copied from
     * app.userMemberFeatures.live_streaming.remainingCredits. It is "" until showUpdatesList first
     * copies a value, and the ivLiveBroadcast handler treats null, "" or a value whose toInt() is
     * 0 or less as no credit. For example, "0" opens the purchase dialog, "300" lets the broadcast
     * start, and "abc" throws in toInt, which the handler's catch absorbs.
     */
    private var strFreeRemaingMinutes: String? = ""
    /**
     * Created in onCreateView and registered on the host activity in every onResume through
     * registerNetworkBroadcastForNougat. It is unregistered only in onDestroy, so it must exist
     * before the first onResume, which onCreateView guarantees.
     */
    private lateinit var mNetworkReceiver: BroadcastReceiver
    private var isResumeApiCall = false
    /**
     * app comes from the host activity in onCreateView and is replaced by showToast. multi is the
     * application singleton, and its only use here is supplying strLat and strLong to the nearby
     * query.
     */
    private var app: MuldexApplication? = null
    private lateinit var apiCall: ApiCall
    /**
     * True while the New tab is selected and false for NearBy. changeLoginSelection uses it to
     * choose the empty-list message.
     */
    private var isLogin = true
    /**
     * Marks a pull-to-refresh in progress. callLiveBroadCaster's success and failure paths reset
     * or test it, and callLiveNearestBroadCaster stops the refresh spinner only while it is true.
     */
    private var isSwipeRefresh: Boolean? = false
    /**
     * Admits one broadcast launch from ivLiveBroadcast. It is set just before LiveActivity starts
     * and cleared on resume, on reconnect, on tab change, on refresh and in every
     * callCommonFunctionAPI outcome.
     */
    private var broadcasterClicked = false
    /**
     * Selects which loader refreshes the list. callLiveBroadCaster checks it again inside its
     * callbacks so that a response arriving after the user switched to NearBy only dismisses the
     * dialog and leaves the nearby list alone.
     */
    private var isNearBySelected = false
    private var alertDialogWowzaConfig: AlertDialog? = null
    /**
     * Admits one list-item launch per adapter. It is reset when a new adapter is built and in
     * checkAndRefresh.
     */
    private var streamingItemClicked = false
    /**
     * Shared by both loaders and every adapter built from it. Each successful response clears it
     * and refills it in order: live details, then offline recordings, then YouTube entries.
     */
    private var liveStreamList = ArrayList<Detail>()
    /**
     * Request code passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult.
     */
    private var PERMISSION_CODE = 1001
    /**
     * The four runtime permissions a broadcast needs. getCameraPermission requests the whole array
     * whenever any one is missing, and onRequestPermissionsResult reads at most the first four
     * results, matching this array's size.
     */
    private var RWPermission =
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH
        )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_live_streaming,
            container,
            false
        )
        // Placeholder label of zero minutes, shown until showUpdatesList or
        // updateRemainingMinutesText has a credit value to format.
        binding.tvNotification.text = "0 " + getString(R.string.lbl_mints) + " " + getString(R.string.left)
        activity?.setTitle(getString(R.string.lbl_title_live_stream))
        app = (activity?.application as MuldexApplication)
        multi = MuldexApplication.getInstance()
        mNetworkReceiver = ConnectivityReceiver()
        binding.tvNotification.typeface = MuldexApplication.tfLatoRegular
        // Two columns, scrolling vertically, in normal (not reversed) order.
        binding.recycleLiveStream.layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        apiCall = RetrofitAPI.apiCreate()
        isLogin = true
        isSwipeRefresh = false
        // isListClickedOnce lives in the companion object, so it is shared by every instance of
        // this fragment. Clearing it here lets a freshly created view accept broadcast taps.
        isListClickedOnce = false
        broadcasterClicked = false
        binding.tvNew.typeface = MuldexApplication.tfLatoRegular
        binding.tvNearBy.typeface = MuldexApplication.tfLatoRegular
        binding.tvNotification.typeface = MuldexApplication.tfLatoRegular
        binding.tvNoData.typeface = MuldexApplication.tfLatoRegular
        // Starts with the New tab highlighted and its empty-list text, matching isLogin = true.
        changeLoginSelection(binding.tvNew, binding.tvNearBy, isLogin)
        // For a new instance strFreeRemaingMinutes is still "", so this changes nothing. When the
        // view is recreated for an instance that already holds a credit value, the label shows
        // that value again before any network call.
        updateRemainingMinutesText()
        isNearBySelected = false
        // New tab: resets every click guard and the swipe flag, repaints the tabs, and reloads the
        // general list with the progress dialog, because isSwipeRefresh was just set to false.
        binding.tvNew.setSafeOnClickListener {
            try {
                if (activity != null && !requireActivity().isFinishing) {
                    isLogin = true
                    isSwipeRefresh = false
                    broadcasterClicked = false
                    isListClickedOnce = false
                    isNearBySelected = false
                    changeLoginSelection(binding.tvNew, binding.tvNearBy, isLogin)
                    showUpdatesList()
                    callLiveBroadCaster(isSwipeRef = isSwipeRefresh!!)
                }
            } catch (e: Exception) {
            }
        }

        // Pull-to-refresh reloads the current tab without a progress dialog and also refreshes
        // membership data. That refresh reloads the list again on success, with a dialog, so one
        // pull issues two list requests.
        binding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                try {
                    if (activity != null && !requireActivity().isFinishing) {
                        isSwipeRefresh = true
                        broadcasterClicked = false
                        isListClickedOnce = false
                        if (!isNearBySelected) {
                            // isSwipeRef is true here, so callLiveBroadCaster skips its progress
                            // dialog and relies on the refresh spinner instead.
                            callLiveBroadCaster(isSwipeRef = isSwipeRefresh!!)
                        } else {
                            callLiveNearestBroadCaster()
                        }
                        callCommonFunctionAPI(false)
                    }
                } catch (e: Exception) {
                }
            }
        })
        // NearBy tab: the argument order of changeLoginSelection is swapped so tvNearBy gets the
        // selected style. Unlike the New tab handler, isSwipeRefresh is left as it is here.
        binding.tvNearBy.setSafeOnClickListener {
            try {
                if (activity != null && !requireActivity().isFinishing) {
                    isLogin = false
                    broadcasterClicked = false
                    isListClickedOnce = false
                    isNearBySelected = true
                    changeLoginSelection(binding.tvNearBy, binding.tvNew, isLogin)
                    showUpdatesList()
                    callLiveNearestBroadCaster()
                }
            } catch (e: java.lang.Exception) {
            }
        }

        // Broadcast button. The checks run in order: activity alive, no list item tapped this
        // visit, online, all permissions granted, positive credit, live_streaming enabled for the
        // membership, and no broadcast already starting. mLiveActivityExist is raised first and
        // lowered again on each of these paths except a successful launch and a false result from
        // getCameraPermission.
        binding.ivLiveBroadcast.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Log.e("LiveActivity", ".doOnSubscribe binding.ivLiveBroadcast clicked mLiveActivityExist " + MuldexApplication.mLiveActivityExist)
                MuldexApplication.mLiveActivityExist = true
            try {
                   if (activity != null && !requireActivity().isFinishing) {
                        // isListClickedOnce is set when a list item is tapped. This keeps a
                        // broadcast from starting on top of a viewer launch until onResume clears
                        // it.
                        if (!isListClickedOnce) {
                            if (Utils.isOnline(activity)) {
                                // A false result means a permission request or the settings dialog
                                // was shown. The user must tap again once the permissions are
                                // granted.
                                if (getCameraPermission()) {
                                    val app: MuldexApplication =
                                        requireActivity().getApplication() as MuldexApplication
                                    // Re-reads the credit from app.userMemberFeatures so the check
                                    // below uses the value from the latest callCommonFunctionAPI
                                    // response rather than one cached earlier.
                                    showUpdatesList()
                                    // The length and isEmpty tests overlap. The toInt() test is
                                    // what rejects "0" or negative text. Non-numeric text throws
                                    // NumberFormatException, which the outer catch turns into
                                    // mLiveActivityExist = false.
                                    if (strFreeRemaingMinutes == null ||
                                        TextUtils.isEmpty(strFreeRemaingMinutes) ||
                                        strFreeRemaingMinutes!!.length <= 0 ||
                                        strFreeRemaingMinutes!!.toInt() <= 0
                                    ) {
                                        MuldexApplication.mLiveActivityExist = false
                                        activity?.let {
                                            // Both the let parameter and activity!! refer to the
                                            // same host activity here.
                                            showPurchaseDialog(
                                                it, activity!!, resources.getString(
                                                    R.string.err_broadcast_limit_exceed_alert2
                                                )
                                            )
                                        }
                                        return
                                    }

                                    // live streaming has to be usable for the current membership
                                    if (app.userMemberFeatures?.live_streaming == null ||
                                        app.userMemberFeatures?.live_streaming!!.toUse != "1"
                                    ) {
                                        MuldexApplication.mLiveActivityExist = false
                                        return
                                    }

                                    // ignore repeated taps while a broadcast is already starting
                                    if (broadcasterClicked) {
                                        MuldexApplication.mLiveActivityExist = false
                                        return
                                    }
                                    // Raised before startActivity so a second tap that gets
                                    // through before LiveActivity covers the screen is rejected.
                                    // onResume clears it when the user returns.
                                    broadcasterClicked = true
                                    // The timer-started preference is cleared to false before each
                                    // new broadcast starts.
                                    PreferenceHelper.setBooleanPreference(
                                        activity,
                                        ConstantData.KEY_IS_TIMER_STARTED,
                                        false
                                    )
                                    MuldexApplication.mLiveActivityExist = true
                                    // Role 1 is used for the user's own broadcast. List taps open
                                    // LiveActivity with role 2 and the chosen broadcast's
                                    // identifiers.
                                    val intent = Intent(requireContext(), LiveActivity::class.java)
                                    intent.putExtra(
                                        "key_client_role",
                                        1
                                    )
                                    // The credit string is passed on unchanged. It is the same
                                    // value that showUpdatesList formats with SecondsToMinutesLeft.
                                    intent.putExtra(
                                        ConstantData.KEY_SECONDS_BRODACSTE,
                                        strFreeRemaingMinutes
                                    )
                                    startActivity(
                                        intent
                                    )
                                }
                            } else {
                                // Offline branch: isOnline is checked again before dismissing any
                                // dialog and showing the connection alert.
                                MuldexApplication.mLiveActivityExist = false
                                if (activity != null && !requireActivity().isFinishing) {
                                    if (!Utils.isOnline(activity)) {
                                        dismissProgressDialog()
                                        Utils.showAlertMessage(
                                            activity,
                                            resources
                                                .getString(R.string.lbl_check_internet_connection)
                                        )
                                    }
                                }
                            }
                        } else {
                            MuldexApplication.mLiveActivityExist = false
                        }
                    } else {
                        MuldexApplication.mLiveActivityExist = false
                    }
                } catch (e: java.lang.Exception) {
                    MuldexApplication.mLiveActivityExist = false
                }
            }
        })
        return binding.root
    }

    /**
     * Fetches membership data with the stored KEY_PREF_ID and KEY_LAN_ID values and copies it into
     * the application object and preferences. It then refreshes the credit label and reloads the
     * list for the selected tab. checkAndRefresh passes true to show a progress dialog, and the
     * swipe refresh passes false.
     */
    private fun callCommonFunctionAPI(showProgressDialog: Boolean){
        try {
            Log.e("tagLiveStream","callCommonFunctionAPI() called")
            if (activity != null && !requireActivity().isFinishing) {
                // Offline returns quietly, with no alert and no flag changes.
                if (!Utils.isOnline(activity)) {
                    return
                }
                if (Utils.isOnline(activity)) {
                    if(showProgressDialog) {
                        Utils.getInstance().showProgressDialog(activity)
                    }
                    // Captured for the callback, which runs later on the main thread. The
                    // surrounding try covers only building and enqueueing the call, not the
                    // callback body.
                    var app: MuldexApplication =
                        requireActivity().getApplication() as MuldexApplication
                    apiCall.getCommonFunction(
                        PreferenceHelper.getStringPreference(
                            activity,
                            ConstantData.KEY_PREF_ID
                        ), PreferenceHelper.getStringPreference(
                            activity,
                            ConstantData.KEY_LAN_ID
                        )
                    ).enqueue(object :
                        Callback<ResponseCommonFunction> {
                        override fun onResponse(
                            call: Call<ResponseCommonFunction>,
                            response: Response<ResponseCommonFunction>
                        ) {
                            Log.e("tagLiveStream","callCommonFunctionAPI() onResponse fired")
                            // Closes the dialog before any parsing, so it does not stay open
                            // whatever the body holds.
                            dismissProgressDialog()
                            // Only non-null membership ids overwrite the application values.
                            // Missing fields keep the ids from an earlier response.
                            if (response.body()?.userMembership?.membershipId != null)
                                app.strMembershipis =
                                    response.body()?.userMembership?.membershipId!!
                            if (response.body()?.userMembership?.memberShipTypeId != null)
                                app.strMembershipTypeID =
                                    response.body()?.userMembership?.memberShipTypeId!!

                            // When the body has no userMembershipFeatures, or there is no body at
                            // all, only the click guard is cleared. app.userMemberFeatures, the
                            // credit label and the list all stay as they were.
                            if (response.body()?.userMembershipFeatures != null) {
                                // Super-like credit is stored as an int only when present and
                                // non-empty; for example, "5" becomes 5 together with the STORED
                                // flag. Otherwise the previously stored credit and flag are left
                                // untouched.
                                if (response.body()?.userMembershipFeatures?.superLikes?.remainingCredits != null && !TextUtils.isEmpty(
                                        response.body()?.userMembershipFeatures?.superLikes?.remainingCredits
                                    )
                                ) {
                                    PreferenceHelper.setIntegerPreference(
                                        activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                        response.body()?.userMembershipFeatures?.superLikes?.remainingCredits!!.toInt()
                                    )
                                    PreferenceHelper.setBooleanPreference(
                                        activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED, true
                                    )
                                }

                                // Picture-via-chat ids are stored only when featureId is present.
                                // A missing feature or featureId stores 0 for both the membership
                                // id and the feature id.
                                if (response.body()?.userMembershipFeatures?.sendPictureViaChat != null) {
                                    if (response.body()?.userMembershipFeatures?.sendPictureViaChat?.featureId != null) {
                                        PreferenceHelper.setIntegerPreference(
                                            activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID,
                                            response.body()?.userMembershipFeatures?.sendPictureViaChat?.membershipId!!.toInt()
                                        )
                                        PreferenceHelper.setIntegerPreference(
                                            activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID,
                                            response.body()?.userMembershipFeatures?.sendPictureViaChat?.featureId!!.toInt()
                                        )
                                    } else {
                                        PreferenceHelper.setIntegerPreference(
                                            activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0
                                        )
                                        PreferenceHelper.setIntegerPreference(
                                            activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0
                                        )
                                    }
                                } else {
                                    PreferenceHelper.setIntegerPreference(
                                        activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0
                                    )
                                    PreferenceHelper.setIntegerPreference(
                                        activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0
                                    )
                                }

                                // Remaining picture credits become an int when present and
                                // non-empty and 0 otherwise. The STORED flag below is set true in
                                // both cases.
                                if (response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits != null && !TextUtils.isEmpty(
                                        response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits
                                    )
                                ) {
                                    PreferenceHelper.setIntegerPreference(
                                        activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                        response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits!!.toInt()
                                    )
                                } else {
                                    PreferenceHelper.setIntegerPreference(
                                        activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0
                                    )
                                }
                                PreferenceHelper.setBooleanPreference(
                                    activity,
                                    ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                    true
                                )

                                // The next five feature objects are each serialized to JSON with
                                // Gson under their own key. An absent feature is stored as an
                                // empty string rather than left with its old value.
                                if (response.body()?.userMembershipFeatures?.intro_letters != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.intro_letters)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                        ""
                                    )
                                }

                                if (response.body()?.userMembershipFeatures?.profileViewRolling != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_PROFILE_VIEW_ROLLING,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.profileViewRolling)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_PROFILE_VIEW_ROLLING,
                                        ""
                                    )
                                }

                                if (response.body()?.userMembershipFeatures?.superLikesCloudy != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_SUPER_LIKE_CLOUDY,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.superLikesCloudy)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_SUPER_LIKE_CLOUDY,
                                        ""
                                    )
                                }

                                if (response.body()?.userMembershipFeatures?.chatCommunication != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.chatCommunication)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP,
                                        ""
                                    )
                                }

                                if (response.body()?.userMembershipFeatures?.videoChat != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.videoChat)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                                        ""
                                    )
                                }
                                broadcasterClicked = false
                                Log.e("tagLiveStream","callCommonFunctionAPI() onResponse app.userMemberFeatures updated")
                                // Must be assigned before showUpdatesList, which reads
                                // live_streaming.remainingCredits from this object.
                                app.userMemberFeatures = response.body()?.userMembershipFeatures
                                showUpdatesList()
                                // Reloads with isSwipeRef = false, so this reload always shows the
                                // progress dialog, even when it follows a swipe refresh.
                                if (!isNearBySelected) callLiveBroadCaster(isSwipeRef = false) else callLiveNearestBroadCaster()
                            } else {
                                broadcasterClicked = false
                                isResumeApiCall = false
                            }
                        }

                        // A failure only clears the guards and the dialog. It does not retry, show
                        // an alert or reload the list.
                        override fun onFailure(
                            call: Call<ResponseCommonFunction>,
                            t: Throwable
                        ) {
                            broadcasterClicked = false
                            isResumeApiCall = false
                            dismissProgressDialog()
                        }
                    })
                }
            }
        } catch (e: java.lang.Exception) {
            broadcasterClicked = false
            isResumeApiCall = false
            dismissProgressDialog()
        }
    }

    /**
     * Issues the same request as callCommonFunctionAPI and is posted one second after it by
     * checkAndRefresh. It shows no dialog, resets no flags, does not reload the list and ignores
     * failures. It updates the stored features and then the credit label.
     */
    private fun callCommonFunctionAPIAgain(){
        try {
            Log.e("tagLiveStream","callCommonFunctionAPIAgain() called")
            if (activity != null && !requireActivity().isFinishing) {
                if (!Utils.isOnline(activity)) {
                    return
                }
                if (Utils.isOnline(activity)) {
                    var app: MuldexApplication =
                        requireActivity().getApplication() as MuldexApplication
                    apiCall.getCommonFunction(
                        PreferenceHelper.getStringPreference(
                            activity,
                            ConstantData.KEY_PREF_ID
                        ), PreferenceHelper.getStringPreference(
                            activity,
                            ConstantData.KEY_LAN_ID
                        )
                    ).enqueue(object :
                        Callback<ResponseCommonFunction> {
                        override fun onResponse(
                            call: Call<ResponseCommonFunction>,
                            response: Response<ResponseCommonFunction>
                        ) {
                            Log.e("tagLiveStream","callCommonFunctionAPIAgain() onResponse fired")
                            if (response.body()?.userMembership?.membershipId != null)
                                app.strMembershipis =
                                    response.body()?.userMembership?.membershipId!!
                            if (response.body()?.userMembership?.memberShipTypeId != null)
                                app.strMembershipTypeID =
                                    response.body()?.userMembership?.memberShipTypeId!!

                            if (response.body()?.userMembershipFeatures != null) {
                                if (response.body()?.userMembershipFeatures?.superLikes?.remainingCredits != null && !TextUtils.isEmpty(
                                        response.body()?.userMembershipFeatures?.superLikes?.remainingCredits
                                    )
                                ) {
                                    PreferenceHelper.setIntegerPreference(
                                        activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                        response.body()?.userMembershipFeatures?.superLikes?.remainingCredits!!.toInt()
                                    )
                                    PreferenceHelper.setBooleanPreference(
                                        activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED, true
                                    )
                                }

                                // Unlike callCommonFunctionAPI, a missing feature or featureId
                                // here leaves the stored picture-chat ids as they were instead of
                                // writing 0.
                                if (response.body()?.userMembershipFeatures?.sendPictureViaChat != null) {
                                    if (response.body()?.userMembershipFeatures?.sendPictureViaChat?.featureId != null) {
                                        PreferenceHelper.setIntegerPreference(
                                            activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID,
                                            response.body()?.userMembershipFeatures?.sendPictureViaChat?.membershipId!!.toInt()
                                        )
                                        PreferenceHelper.setIntegerPreference(
                                            activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID,
                                            response.body()?.userMembershipFeatures?.sendPictureViaChat?.featureId!!.toInt()
                                        )
                                    }
                                }

                                if (response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits != null && !TextUtils.isEmpty(
                                        response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits
                                    )
                                ) {
                                    PreferenceHelper.setIntegerPreference(
                                        activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                        response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits!!.toInt()
                                    )
                                } else {
                                    PreferenceHelper.setIntegerPreference(
                                        activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0
                                    )
                                }
                                PreferenceHelper.setBooleanPreference(
                                    activity,
                                    ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                    true
                                )

                                if (response.body()?.userMembershipFeatures?.intro_letters != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.intro_letters)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                        ""
                                    )
                                }

                                if (response.body()?.userMembershipFeatures?.profileViewRolling != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_PROFILE_VIEW_ROLLING,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.profileViewRolling)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_PROFILE_VIEW_ROLLING,
                                        ""
                                    )
                                }

                                if (response.body()?.userMembershipFeatures?.superLikesCloudy != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_SUPER_LIKE_CLOUDY,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.superLikesCloudy)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_SUPER_LIKE_CLOUDY,
                                        ""
                                    )
                                }

                                if (response.body()?.userMembershipFeatures?.chatCommunication != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.chatCommunication)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP,
                                        ""
                                    )
                                }

                                if (response.body()?.userMembershipFeatures?.videoChat != null) {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures?.videoChat)
                                    )
                                } else {
                                    PreferenceHelper.setStringPreference(
                                        activity, ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                                        ""
                                    )
                                }
                                Log.e("tagLiveStream","callCommonFunctionAPIAgain() onResponse app.userMemberFeatures updated")
                                // Replaces the features written by the earlier
                                // callCommonFunctionAPI response with this newer copy before the
                                // label is refreshed.
                                app.userMemberFeatures = response.body()?.userMembershipFeatures
                                showUpdatesList()
                            }
                        }

                        override fun onFailure(
                            call: Call<ResponseCommonFunction>,
                            t: Throwable
                        ) {
                        }
                    })
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The first TextView receives the selected style (white text on a gradient) and the second the
     * unselected style (bordered, select colour). The empty-list text follows islogin: the
     * start-streaming prompt for New and the no-nearby-stream text for NearBy.
     */
    private fun changeLoginSelection(tvNew: TextView, tvFooter: TextView, islogin: Boolean) {
        tvNew.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorWhite
            )
        )
        tvNew.setBackgroundResource(R.drawable.button_rounded_gradient)
        tvFooter.setBackgroundResource(R.drawable.login_white_border)
        tvFooter.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_login_select
            )
        )
        if (islogin) {
            binding.tvNoData.text = resources.getString(R.string.lbl_start_streaming)
        } else {
            binding.tvNoData.text = resources.getString(R.string.lbl_no_near_stream)
        }
        showUpdatesList()
    }

    /**
     * Copies live_streaming.remainingCredits into strFreeRemaingMinutes and shows it formatted by
     * SecondsToMinutesLeft. The label is left as it is when the feature is absent or the credit is
     * an empty string. A null credit passes the empty-string check, then throws at the !!, and the
     * catch only logs, so the label keeps its previous text.
     */
    private fun showUpdatesList() {
        try {
            if (activity != null && !requireActivity().isFinishing) {
                var app: MuldexApplication =
                    requireActivity().getApplication() as MuldexApplication
                Log.e("tagLiveStream","showUpdatesList() fired")
                if (app.userMemberFeatures?.live_streaming != null) {
                    Log.e("tagLiveStream","app.userMemberFeatures?.Live_streaming != null")
                    strFreeRemaingMinutes = app.userMemberFeatures?.live_streaming?.remainingCredits
                    Log.e("tagLiveStream","strFreeRemaingMinutes $strFreeRemaingMinutes")
                    if (app.userMemberFeatures?.live_streaming != null && strFreeRemaingMinutes != "") {
                        if(binding != null && binding.tvNotification != null){
                            var strFinalTime =
                                "" + Utils.getInstance()
                                    .SecondsToMinutesLeft(activity, strFreeRemaingMinutes!!.toLong())
                            Log.e("tagLiveStream", "strFinalTime $strFinalTime")
                            if (!TextUtils.isEmpty(strFinalTime)) {
                                binding.tvNotification.setText(
                                    strFinalTime
                                )
                            } else {
                                binding.tvNotification.text =
                                    "0 " + getString(R.string.lbl_mints) + " " + getString(R.string.left)
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("tagLiveStream","showUpdatesList() "+e.message)
        }
    }

    /**
     * Formats the cached strFreeRemaingMinutes without reading the application object, so it shows
     * whatever showUpdatesList last stored. Text that cannot be parsed as a Long throws, and the
     * silent catch leaves the label unchanged. When SecondsToMinutesLeft returns empty text, the
     * label falls back to zero minutes.
     */
    private fun updateRemainingMinutesText() {
        try {
            Log.e("tagLiveStream","updateRemainingMinutesText called")
            if (activity != null && !requireActivity().isFinishing && strFreeRemaingMinutes != "") {
                var strFinalTime =
                    "" + Utils.getInstance()
                        .SecondsToMinutesLeft(activity, strFreeRemaingMinutes!!.toLong())
                Log.e("tagLiveStream", "strFinalTime $strFinalTime")
                if (!TextUtils.isEmpty(strFinalTime)) {
                    binding.tvNotification.setText(
                        strFinalTime
                    )
                } else {
                    binding.tvNotification.text =
                        "0 " + getString(R.string.lbl_mints) + " " + getString(R.string.left)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the general list, one request with the fixed LIVE_STREAM_LIMIT and LIVE_STREAM_OFFSET
     * values. It runs only while the New tab is selected and the device is online. isSwipeRef
     * suppresses the progress dialog during a pull-to-refresh.
     */
    private fun callLiveBroadCaster(isSwipeRef: Boolean) {
        try {

            if (!isNearBySelected) {
                if (activity != null && !requireActivity().isFinishing) {
                    if (!Utils.isOnline(activity)) {
                        return
                    }
                    if (Utils.isOnline(activity)) {
                        if (!isNearBySelected) {
                            if (!isSwipeRef) {
                                Utils.getInstance().showProgressDialog(context)
                            }
                            var authToken = PreferenceHelper.getStringPreference(
                                activity, ConstantData.KEY_PREF_ID
                            )
                            var lanID = PreferenceHelper.getStringPreference(
                                activity, ConstantData.KEY_LAN_ID
                            )
                            apiCall.getLiveStreamingAPI(
                                authToken,
                                lanID,
                                ConstantData.LIVE_STREAM_LIMIT,
                                ConstantData.LIVE_STREAM_OFFSET
                            ).enqueue(object : Callback<LiveBroadcaster> {
                                override fun onResponse(
                                    call: Call<LiveBroadcaster>,
                                    response: Response<LiveBroadcaster>?
                                ) {
                                    // The tab may have changed while the request was in flight.
                                    // The response is applied only if New is still selected and
                                    // the activity is alive and online.
                                    if (!isNearBySelected) {
                                        if (activity != null && !requireActivity().isFinishing && Utils.isOnline(activity)) {
                                            dismissProgressDialog()
                                            if (response != null) {
                                                showUpdatesList()
                                                isSwipeRefresh = false
                                                // Stops the pull-to-refresh spinner, which is
                                                // harmless when no refresh was running.
                                                binding.swipeRefresh.setRefreshing(false)
                                                response.body()?.success
                                                if (liveStreamList == null) {
                                                    liveStreamList = ArrayList()
                                                }
                                                // The list is emptied before refilling, so each
                                                // response replaces the previous contents rather
                                                // than adding to them. The adapter is rebuilt below
                                                // only when the result is non-empty.
                                                liveStreamList.clear()
                                                response.body()?.details?.let {
                                                    liveStreamList.addAll(
                                                        it
                                                    )
                                                }
                                                if(response.body()?.offlinevideos != null){
                                                    for (offlinevideos in response.body()?.offlinevideos!!){
                                                        // Offline recordings are converted into Detail
                                                        // entries by position, passing recordingURL and the
                                                        // recording's name, image and location. The boolean
                                                        // arguments differ from those of the YouTube entries
                                                        // below, so Detail's parameter order must match
                                                        // these calls for the click handler's isYouTubeVideo
                                                        // and isOfflineVideo branches to work.
                                                        var detail = Detail(offlinevideos.author, offlinevideos.broadcast_id, offlinevideos.created, offlinevideos.height, offlinevideos.id, offlinevideos.ingestChannel, offlinevideos.length,
                                                        "", offlinevideos.minites_left, offlinevideos.preview, offlinevideos.resourceUri, "", offlinevideos.type, offlinevideos.updated,
                                                            offlinevideos.user_id, offlinevideos.width, null,false,"","",false,offlinevideos.recordingURL,true,offlinevideos.recordingURL,offlinevideos.name,offlinevideos.image,offlinevideos.location)
                                                        liveStreamList.add(detail)
                                                    }
                                                }
                                                if(response.body()?.videoids != null){
                                                    for (videoids in response.body()?.videoids!!){
                                                        // A YouTube entry carries only the video id, and
                                                        // every other text field is empty. The adapter's
                                                        // click handler reads the id back as
                                                        // youTubeVideoUrl.
                                                        var detail = Detail("", "",
                                                            "", "", "" , "", "", "", "", "", "" ,
                                                            "", "", "", "", "", null,false,"","",true, videoids,false,"")
                                                        liveStreamList.add(detail)
                                                    }
                                                }

                                                // An empty result hides the grid and shows relNoData
                                                // with the text set by changeLoginSelection. The
                                                // previous adapter stays attached but is not
                                                // visible.
                                                if (liveStreamList != null && liveStreamList.size > 0) {
                                                    binding.recycleLiveStream.visibility = View.VISIBLE
                                                    binding.relNoData.visibility = View.GONE
                                                    setLiveStreamingListAdapter()
                                                } else {
                                                    binding.recycleLiveStream.visibility = View.GONE
                                                    binding.relNoData.visibility = View.VISIBLE
                                                }
                                            }
                                        }
                                        isResumeApiCall = false
                                    } else {
                                        dismissProgressDialog()
                                    }
                                }

                                override fun onFailure(
                                    call: Call<LiveBroadcaster>,
                                    t: Throwable
                                ) {
                                    if (!isNearBySelected) {
                                        isResumeApiCall = false
                                        if (activity != null && !requireActivity().isFinishing) {
                                            if (!Utils.isOnline(activity)) {
                                                return
                                            }
                                            // After a failed swipe refresh, the dialog is not
                                            // dismissed because none was shown.
                                            if (isSwipeRefresh == false) {
                                                dismissProgressDialog()
                                            }
                                        }
                                    } else {
                                        dismissProgressDialog()
                                    }
                                }
                            })
                        } else {
                            dismissProgressDialog()
                        }
                    } else {
                        isResumeApiCall = false
                        if (activity != null && !requireActivity().isFinishing) {
                            if (Utils.isOnline(activity)) {
                                dismissProgressDialog()
                                Utils.showAlertMessage(
                                    activity,
                                    resources.getString(R.string.lbl_check_internet_connection)
                                )
                            }
                        }
                    }
                }
            } else {
                dismissProgressDialog()
            }
        } catch (e: java.lang.Exception) {
            isResumeApiCall = false
            dismissProgressDialog()
            e.printStackTrace()
        }
    }

    /**
     * Loads the location-based list from multi's strLat and strLong. Kotlin's toString on a null
     * receiver yields the text "null", which is what is sent when no location is known. This
     * loader always shows the progress dialog, even during a swipe refresh.
     */
    private fun callLiveNearestBroadCaster() {
        try {
            if (activity != null && !requireActivity().isFinishing && Utils.isOnline(activity)) {
                showUpdatesList()
                if (Utils.isOnline(activity)) {
                    Utils.getInstance().showProgressDialog(context)
                    apiCall.getNearestLiveStreamingAPI(
                        multi?.strLat.toString(),
                        multi?.strLong.toString(),
                        ConstantData.LIVE_STREAM_LIMIT,
                        ConstantData.LIVE_STREAM_OFFSET,
                        PreferenceHelper.getStringPreference(activity, ConstantData.KEY_LAN_ID),
                        PreferenceHelper.getStringPreference(activity, ConstantData.KEY_PREF_ID)
                    ).enqueue(object : Callback<LiveBroadcaster> {
                        override fun onResponse(
                            call: Call<LiveBroadcaster>,
                            response: Response<LiveBroadcaster>?
                        ) {
                            if (activity != null && !requireActivity().isFinishing && Utils.isOnline(activity)) {
                                dismissProgressDialog()
                                if (response?.body() != null) {
                                    // The spinner is stopped only for a pull-to-refresh and only
                                    // when a body arrived. isSwipeRefresh is not reset here.
                                    if (isSwipeRefresh == true) {
                                        binding.swipeRefresh.setRefreshing(false)
                                    }
                                    // Unlike the general loader, this one requires success to
                                    // equal KEY_SUCCESS. Any other value hides the grid and shows
                                    // the no-nearby-stream text.
                                    if (response.body()?.success == ConstantData.KEY_SUCCESS) {
                                        if (liveStreamList == null) {
                                            liveStreamList = ArrayList()
                                        }
                                        liveStreamList.clear()
                                        response.body()?.details?.let {
                                            liveStreamList.addAll(
                                                it
                                            )
                                        }
                                        if (response.body()?.offlinevideos != null) {
                                            for (offlinevideos in response.body()?.offlinevideos!!) {
                                                var detail = Detail(offlinevideos.author, offlinevideos.broadcast_id, offlinevideos.created, offlinevideos.height, offlinevideos.id, offlinevideos.ingestChannel, offlinevideos.length,
                                                    "", offlinevideos.minites_left, offlinevideos.preview, offlinevideos.resourceUri, "", offlinevideos.type, offlinevideos.updated,
                                                    offlinevideos.user_id, offlinevideos.width, null, false, "", "", false, offlinevideos.recordingURL, true, offlinevideos.recordingURL, offlinevideos.name, offlinevideos.image, offlinevideos.location)
                                                liveStreamList.add(detail)
                                            }
                                        }
                                        if (response.body()?.videoids != null) {
                                            for (videoids in response.body()?.videoids!!) {
                                                var detail = Detail("", "",
                                                    "", "", "", "", "", "", "", "", "",
                                                    "", "", "", "", "", null, false, "", "", true, videoids, false, "")
                                                liveStreamList.add(detail)
                                            }
                                        }
                                        if (liveStreamList != null && liveStreamList.size > 0) {
                                            binding.recycleLiveStream.visibility = View.VISIBLE
                                            binding.relNoData.visibility = View.GONE
                                            setLiveStreamingListAdapter()
                                        } else {
                                            binding.recycleLiveStream.visibility = View.GONE
                                            binding.relNoData.visibility = View.VISIBLE
                                        }
                                    } else {
                                        binding.recycleLiveStream.visibility = View.GONE
                                        binding.relNoData.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<LiveBroadcaster>,
                            t: Throwable
                        ) {
                            if (activity != null && !requireActivity().isFinishing) {
                                dismissProgressDialog()
                            }
                        }
                    })
                } else {
                    if (activity != null && !requireActivity().isFinishing) {
                        dismissProgressDialog()
                    }
                    Utils.showAlertMessage(
                        activity,
                        resources.getString(R.string.lbl_check_internet_connection)
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            dismissProgressDialog()
            e.printStackTrace()
        }
    }

    /**
     * Builds a new adapter over the shared liveStreamList each time a load succeeds and resets
     * streamingItemClicked, so the new grid accepts one tap.
     */
    private fun setLiveStreamingListAdapter() {
        try{
            streamingItemClicked = false
            val adapter = LiveStreamingListAdapter(
                liveStreamList,
                object : LiveStreamingListAdapter.onItemClickListener {
                    override fun onClickListener(position: Int) {
                        // Only the first tap is handled. Setting the companion isListClickedOnce
                        // also blocks the broadcast button until onResume clears it. Later taps
                        // only lower mLiveActivityExist.
                        if (!streamingItemClicked) {
                            streamingItemClicked = true
                            isListClickedOnce = true
                            // Items are dispatched in order: YouTube, then offline recording, then
                            // live broadcast. An item flagged as both YouTube and offline is
                            // played as YouTube.
                            if(liveStreamList[position].isYouTubeVideo){
                                if (Utils.isOnline(activity)) {
                                    startActivity(
                                        Intent(context, YoutubePlayerActivity::class.java)
                                            .putExtra("key_client_role", 2)
                                            .putExtra("youtubeID",liveStreamList[position].youTubeVideoUrl)
                                    )
                                }else{
                                    if (activity != null && !requireActivity().isFinishing) {
                                        if (!Utils.isOnline(activity)) {
                                            dismissProgressDialog()
                                            Utils.showAlertMessage(
                                                activity,
                                                resources
                                                    .getString(R.string.lbl_check_internet_connection)
                                            )
                                        }
                                    }
                                }
                            }else if(liveStreamList[position].isOfflineVideo){
                                if (Utils.isOnline(activity)) {
                                    // When an offline recording has no URL, nothing opens.
                                    // streamingItemClicked stays true, so further taps are ignored
                                    // until checkAndRefresh or a new adapter resets it.
                                    if(liveStreamList[position].recordingURL !=null && !TextUtils.isEmpty(liveStreamList[position].recordingURL)) {
                                        val intent = Intent(
                                            activity,
                                            VideoPlayM3u8NewActivity::class.java
                                        )
                                        intent.putExtra(
                                            "FilePath",
                                            liveStreamList[position].recordingURL
                                        )
                                        startActivity(intent)
                                    }
                                }else{
                                    if (activity != null && !requireActivity().isFinishing) {
                                        if (!Utils.isOnline(activity)) {
                                            dismissProgressDialog()
                                            Utils.showAlertMessage(
                                                activity,
                                                resources
                                                    .getString(R.string.lbl_check_internet_connection)
                                            )
                                        }
                                    }
                                }
                            }else {
                                // A live item opens LiveActivity as a viewer (role 2) with the
                                // broadcaster's image, broadcast id, membership and feature ids
                                // and user id.
                                MuldexApplication.mLiveActivityExist = true
                                startActivity(
                                    Intent(context, LiveActivity::class.java)
                                        .putExtra(
                                            "key_client_role",
                                            2
                                        )
                                        .putExtra("filePath", liveStreamList[position].user?.image)
                                        .putExtra(
                                            "streamId",
                                            liveStreamList[position].broadcast_id
                                        )
                                        .putExtra(
                                            "MembershipId",
                                            liveStreamList[position].membershipId
                                        )
                                        .putExtra(
                                            "FeatureId",
                                            liveStreamList[position].fetureId
                                        )
                                        .putExtra(
                                            "userId",
                                            liveStreamList[position].user_id
                                        )
                                )
                            }
                        }else{
                            MuldexApplication.mLiveActivityExist = false
                        }
                    }
                })
            binding.recycleLiveStream.adapter = adapter
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears any leftover dialog and the click guards from the previous visit, refreshes the data,
     * and then re-registers this fragment as the connectivity listener and the network receiver.
     */
    override fun onResume() {
        super.onResume()
        dismissProgressDialog()
        broadcasterClicked = false
        isListClickedOnce = false
        checkAndRefresh()
        MuldexApplication.getInstance()?.setConnectivityListener(this)
        registerNetworkBroadcastForNougat()
    }

    /**
     * Resets all three click guards. When online, it clears isSwipeRefresh, calls
     * MuldexApplication.leaveAll("") and reConnectToRtmService, and runs callCommonFunctionAPI
     * with a dialog. It also schedules callCommonFunctionAPIAgain for one second later, so each
     * resume or reconnect sends two membership requests. When offline it only resets the guards.
     */
    private fun checkAndRefresh() {
        try {
            isListClickedOnce = false
            broadcasterClicked = false
            streamingItemClicked = false
            if (activity != null && !requireActivity().isFinishing) {
                if (!Utils.isOnline(activity)) {
                    return
                }

                if (Utils.isOnline(activity)) {
                    isSwipeRefresh = false
                    // Handler() binds to the current thread's looper, which is the main thread
                    // when called from onResume or the connectivity callback. The posted runnable
                    // is never removed.
                    Handler().postDelayed(Runnable {
                        callCommonFunctionAPIAgain()
                    }, 1000)

                    Log.e(
                        RtcBaseActivity.TAG,
                        "checkAndRefresh MuldexApplication.leaveAll"
                    )
                    MuldexApplication.leaveAll("")
                    MuldexApplication.getInstance()?.reConnectToRtmService()

                    callCommonFunctionAPI(true)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Clears the click guards on every change. A reconnect closes the no-internet dialog and runs
     * checkAndRefresh. A disconnect shows that dialog unless it is already showing.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        broadcasterClicked = false
        isListClickedOnce = false
        if (activity != null && !requireActivity().isFinishing) {
            if (isConnected) {
                Utils.getInstance().dismissInternetDialog()
                checkAndRefresh()
            } else {
                if (Utils.getInstance().alertInternetDialog != null) {
                    if (!Utils.getInstance().alertInternetDialog.isShowing) Utils.getInstance()
                        .showInternetAlertDialog(activity)
                } else Utils.getInstance().showInternetAlertDialog(activity)
            }
        }
    }

    // ignores further clicks for a second after each handled click
    fun View.setSafeOnClickListener(onClick: (View) -> Unit) {
        // Used only by the two tab buttons. The broadcast button and list items guard against
        // repeat taps with their own flags instead.
        RxView.clicks(this).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                onClick(this)
            }
    }

    /**
     * Closes the shared Utils progress dialog only while the host activity is alive. onDestroy
     * calls Utils.getInstance().dismissDialog() directly, without this check.
     */
    private fun dismissProgressDialog() {
        try {
            if (activity != null && !requireActivity().isFinishing) {
                Utils.getInstance().dismissDialog()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Registers mNetworkReceiver for CONNECTIVITY_ACTION on the host activity. It is called from
     * each onResume, and on API levels below M (23) it registers nothing.
     */
    private fun registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity?.registerReceiver(
                mNetworkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.registerReceiver(
                mNetworkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    protected fun unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch keeps onDestroy running in that case.
            activity?.unregisterReceiver(mNetworkReceiver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterNetworkChanges()
        Utils.getInstance().dismissDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgressDialog()
    }

    /**
     * Returns true when all four RWPermission entries are granted, or on API levels below M (23),
     * where runtime checks do not apply. If any is missing it returns false after either showing
     * the open-settings dialog, when any rationale is due, or requesting the whole array. For
     * example, with only RECORD_AUDIO missing, listPermi holds one entry but all four are
     * requested. Any exception also yields false.
     */
    private fun getCameraPermission(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val listPermi = ArrayList<String>()
                Log.d("getLocationPermission", "locPermission : " + RWPermission.size)
                for (i in RWPermission.indices) {
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            RWPermission[i]
                        ) != PackageManager.PERMISSION_GRANTED
                    ) listPermi.add(RWPermission[i])
                }
                Log.d("getLocationPermission", "listPermi : " + listPermi.size)
                if (listPermi.isNotEmpty()) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!, Manifest.permission.RECORD_AUDIO
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!, Manifest.permission.BLUETOOTH
                        )
                    ) {
                        Log.d("getLocationPermission", "shouldShowRequestPermissionRationale fired")
                        Utils.getInstance().showAlertSettingDialog(
                            activity,
                            getString(R.string.lbl_open_setting)
                        )
                    } else {
                        Log.d("getLocationPermission", "requesting permission")
                        ActivityCompat.requestPermissions(activity!!, RWPermission, PERMISSION_CODE)
                    }
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Handles results carrying PERMISSION_CODE by counting denials among the first four results.
     * For example, results of granted, denied, granted, granted give deniedCount 1. Any denial
     * combined with a due rationale shows the open-settings dialog. When everything is granted
     * nothing happens here, and the user taps the broadcast button again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_CODE) {
            Log.d("grantResults", "Result : " + grantResults.size)
            val permissionResult = HashMap<String, Int>()
            var deniedCount = 0
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionResult[permissions[0]] = grantResults[0]
                    deniedCount++
                }
            }
            if (grantResults.size > 1) {
                if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    deniedCount++
                    permissionResult[permissions[1]] = grantResults[1]
                }
            }
            if (grantResults.size > 2) {
                if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    deniedCount++
                    permissionResult[permissions[2]] = grantResults[2]
                }
            }
            if (grantResults.size > 3) {
                if (grantResults[3] == PackageManager.PERMISSION_DENIED) {
                    deniedCount++
                    permissionResult[permissions[3]] = grantResults[3]
                }
            }
            if (deniedCount != 0) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) || shouldShowRequestPermissionRationale(
                        Manifest.permission.RECORD_AUDIO
                    ) || shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) || shouldShowRequestPermissionRationale(
                        Manifest.permission.BLUETOOTH
                    )
                ) Utils.getInstance().showAlertSettingDialog(
                    activity,
                    getString(R.string.lbl_open_setting)
                )
            }
        }
    }

    /**
     * Shows the message with Utils.showAlertMessage, using the application object as the context,
     * and replaces app with that same instance.
     */
    private fun showToast(message: String) {
        app = MuldexApplication.getInstance()
        Utils.showAlertMessage(app, message)
    }

    private fun setYouTubeListAdapter() {
    }

    fun callStopBroadCastingAPI(){
    }

    companion object {
        /**
         * Shared by every instance of this fragment. A list tap sets it, the broadcast button
         * reads it, and onCreateView, both tabs, refresh, onResume, checkAndRefresh and
         * onNetworkConnectionChanged clear it.
         */
        var isListClickedOnce = false
    }



}
