/*
 * Shows another user's profile, identified by the userId intent extra. onCreate starts four
 * network requests. One is a feature-consumption call whose result is stored on the application
 * object. One sends a profile-view request whose body is ignored. One fetches the user's
 * preference questions, and one fetches the profile details. The details response fills detail and
 * galleryList, decides which photos may be revealed from the membership flag and stored credits,
 * and then binds the photo strip and text fields. The preferences response fills listPref and its
 * own list. A connectivity receiver is registered in onResume and unregistered in onDestroy, and
 * it reports through the listener interface to show or dismiss the no-internet dialog.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.FriendPhotosAdapter
import com.etebarian.meowbottomnavigaion.adapter.ViewProfileQuestionsAdapterJ
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityViewProfileBinding
import com.etebarian.meowbottomnavigaion.model.UserViewProfile.ResponseUserViewProfile
import com.etebarian.meowbottomnavigaion.model.common_function.GeneralMemberShipFeature
import com.etebarian.meowbottomnavigaion.model.common_function.ProfileViewRolling
import com.etebarian.meowbottomnavigaion.model.gallery.ImagesNew
import com.etebarian.meowbottomnavigaion.model.preferences.Prefences
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesListModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.model.userprofile.UserProfileDetail
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * Implements the connectivity listener so that ConnectivityReceiver can call
 * onNetworkConnectionChanged once onCreate sets this instance as its static listener.
 */
class ViewProfileActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Set once in onCreate from the inflated layout; every other method dereferences it with !!,
     * so none of them may run before setContentView has returned.
     */
    private var binding: ActivityViewProfileBinding? = null
    /**
     * Built in onCreate before the four requests start; CallApiConsumeFeature and
     * callPreferencesLisAPI dereference it with !!, so moving RetrofitAPI.apiCreate() below those
     * calls would make them throw inside their catch blocks and send nothing.
     */
    private var apiCall: ApiCall? = null
    /**
     * Id of the viewed profile, read from the userId extra; when the extra is absent it stays
     * null, the details and preference requests are skipped, and the view request throws at
     * userId!! into its catch.
     */
    private var userId: String? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Filled by a successful details response and read later by showPreferenceDatail and by the
     * video click listener at tap time.
     */
    private var detail: Details? = null
    /**
     * Photos of the viewed user; each successful details response appends with addAll rather than
     * replacing, and each entry's canShow flag decides whether the photo may be revealed.
     */
    private var galleryList: ArrayList<ImagesNew> = ArrayList()
    /**
     * Preference questions from the preferences response, handed to ViewProfileQuestionsAdapterJ.
     */
    var listPref: List<Prefences>? = null
    /**
     * Created in onCreate and registered for CONNECTIVITY_ACTION on every resume.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_profile)

        // Adds spacing of dim_7 around each photo cell in the horizontal strip.
        val itemOffsetDecoration = ItemOffsetDecoration(this, R.dimen.dim_7)
        binding!!.recyclePhotos!!.addItemDecoration(itemOffsetDecoration)

        mNetworkReceiver = ConnectivityReceiver()
        // The receiver reports to one static listener, so pointing it at this instance routes
        // connectivity changes to onNetworkConnectionChanged.
        ConnectivityReceiver.connectivityReceiverListener = this

        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId")
        }
        apiCall = RetrofitAPI.apiCreate()

        binding!!.recyclePhotos!!.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding!!.recyclePref!!.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // These are four independent asynchronous requests whose callbacks may arrive in any
        // order; only the details and preferences responses change the screen.
        CallApiConsumeFeature()
        apiCallViewUserProfile()
        callPreferencesLisAPI()
        CallApiUserViewProfile()

        binding!!.ivBack!!.setOnClickListener(View.OnClickListener {
            finish()
        })
    }

    /**
     * Sends the stored KEY_PREF_ID value, the viewed userId and the KEY_LAN_ID value. The response
     * body is never read: success only writes a log line, and failure is dropped silently.
     */
    private fun CallApiUserViewProfile() {
        try {
            val viewUserProfile: Call<ResponseUserViewProfile>? =
                apiCall?.UserViewProfile(
                    PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
                    userId!!,
                    PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
                )
            if (viewUserProfile != null) {
                viewUserProfile.enqueue(
                    object : Callback<ResponseUserViewProfile?> {
                        override fun onResponse(
                            call: Call<ResponseUserViewProfile?>,
                            response: Response<ResponseUserViewProfile?>,
                        ) {
                            Log.e("res", "success of user iew profile")
                        }

                        override fun onFailure(call: Call<ResponseUserViewProfile?>, t: Throwable) {
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the stored id, the application's strProfile_View_Feature_id and strMembershipis, an
     * empty string and the language id. If either application value is null, its !! throws into
     * the catch and no call is made. A response replaces app.userMemberFeatures with the body's
     * features, which becomes null when the body is null.
     */
    private fun CallApiConsumeFeature() {
        try {
            val app: MuldexApplication = application as MuldexApplication
            val list: Call<GeneralMemberShipFeature>? = apiCall!!.getConsumeFeature(
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
                app.strProfile_View_Feature_id!!,
                app.strMembershipis!!, "",
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
            list?.enqueue(object : Callback<GeneralMemberShipFeature?> {
                override fun onResponse(
                    call: Call<GeneralMemberShipFeature?>,
                    response: Response<GeneralMemberShipFeature?>,
                ) {
                    Log.e("res", "success")
                    val countryModel: GeneralMemberShipFeature? = response.body()
                    app.userMemberFeatures = (
                        countryModel?.getUserMembershipFeatures()
                    )

                }

                override fun onFailure(call: Call<GeneralMemberShipFeature?>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the viewed user's preference questions; when userId is null the let block is
     * skipped, the Call stays null and nothing is enqueued.
     */
    private fun callPreferencesLisAPI() {
        try {
            if (!isFinishing) {
                var questionListCall: Call<PreferecesListModel>? = null

                questionListCall = userId?.let {
                    apiCall!!.getPreferencesList(
                        it,
                        PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
                    )
                }

                questionListCall?.enqueue(object : Callback<PreferecesListModel?> {
                    override fun onResponse(
                        call: Call<PreferecesListModel?>,
                        response: Response<PreferecesListModel?>,
                    ) {
                        try {
                            // The callback can arrive after the user has left, so the isFinishing
                            // check keeps it from binding views of a closing activity.
                            if (!isFinishing) {
                                if (response.body() != null) {
                                    val model: PreferecesListModel? = response.body()
                                    if (model?.getQuestions() != null) {
                                        listPref = model.getQuestions()
                                        // An empty question list hides the list instead of
                                        // attaching an adapter, while a null list leaves the
                                        // visibility as it was.
                                        if (listPref != null && listPref!!.size > 0) {
                                            binding!!.recyclePref.setVisibility(View.VISIBLE)
                                            setPrefAdapter()
                                        } else {
                                            binding!!.recyclePref.setVisibility(View.GONE)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onFailure(
                        call: Call<PreferecesListModel?>,
                        t: Throwable,
                    ) {
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the viewed user's details behind a progress dialog when the device is online, and
     * shows a check-internet alert instead when it is offline.
     */
    private fun apiCallViewUserProfile() {
        if (!isFinishing) {
            if (Utils.isOnline(this)) {
                Utils.getInstance().showProgressDialog(this)

                var list: Call<UserProfileDetail>? = null
                if (userId != null) {
                    list = apiCall?.ViewuserProfile(
                        userId!!,
                        PreferenceHelper.getStringPreference(
                            this,
                            ConstantData.KEY_LAN_ID
                        )
                    )
                }

                list?.enqueue(object : Callback<UserProfileDetail?> {
                    override fun onResponse(
                        call: Call<UserProfileDetail?>,
                        response: Response<UserProfileDetail?>,
                    ) {
                        try {
                            // Dismissed first so the progress dialog closes whatever the response
                            // holds; onFailure dismisses it as well.
                            Utils.getInstance().dismissDialog()
                            if (response != null) {
                                val success: String? = response.body()?.success
                                // Only a success value equal to ConstantData.KEY_SUCCESS leads to
                                // any binding; any other response leaves the screen unchanged.
                                if (success != null && success == ConstantData.KEY_SUCCESS) {
                                    detail = response.body()
                                        ?.details
                                    try {
                                        if (detail != null) {
                                            if (detail?.images != null) {
                                                galleryList.addAll(detail!!.images)
                                            }
                                        }

                                        // There are three cases. A purchased-membership flag of
                                        // "1" leaves each photo's canShow as the model set it. Any
                                        // other non-empty flag limits the viewable photos to the
                                        // remaining credits. A null or empty flag hides every
                                        // photo.
                                        if (detail?.IsPurchasedMembership != null
                                            && !TextUtils.isEmpty(detail?.IsPurchasedMembership)
                                        ) {
                                            if (detail?.IsPurchasedMembership
                                                    .equals("1") || galleryList == null || galleryList!!.size <= 0
                                            ) {

                                            } else {
                                                val mProfileViewRolling: ProfileViewRolling? =
                                                    Gson().fromJson(
                                                        PreferenceHelper.getStringPreference(
                                                            this@ViewProfileActivity,
                                                            ConstantData.KEY_PROFILE_VIEW_ROLLING
                                                        ),
                                                        ProfileViewRolling::class.java
                                                    )

                                                // Credits come from the JSON stored under
                                                // KEY_PROFILE_VIEW_ROLLING; a missing preference,
                                                // missing field or empty string gives 0. A
                                                // non-numeric string makes toInt throw, and the
                                                // "image adapter" log below catches it.
                                                val remaining_credits: Int =
                                                    if (mProfileViewRolling != null && mProfileViewRolling.remainingCredits != null && !TextUtils.isEmpty(
                                                            mProfileViewRolling.remainingCredits
                                                        )
                                                    ) mProfileViewRolling.remainingCredits
                                                        .toInt() else 0

                                                // Non-members may only see as many photos as they have credits left
                                                for (i in galleryList.indices) {
                                                    // With credits of "3" and five photos, indices 0–2
                                                    // are marked viewable and 3–4 are hidden; with 0
                                                    // credits every photo is hidden.
                                                    if (i < remaining_credits) {
                                                        galleryList[i].setCanShow(true)
                                                    } else {
                                                        galleryList[i].setCanShow(false)
                                                    }
                                                }
                                            }
                                        } else {
                                            if (galleryList != null && galleryList!!.size > 0) {
                                                for (i in galleryList.indices) {
                                                    galleryList[i].setCanShow(false)
                                                }
                                            }
                                        }
                                        // The divider, the photos label and the strip appear
                                        // whenever at least one photo exists, even if every photo
                                        // is marked hidden.
                                        if (galleryList != null && galleryList!!.size > 0) {
                                            binding!!.viewData.setVisibility(View.VISIBLE)
                                            binding!!.recyclePhotos.setVisibility(
                                                View.VISIBLE
                                            )
                                            binding!!.tvPhotos.setVisibility(View.VISIBLE)
                                            setFriendListAdapter()
                                        } else {
                                            binding!!.viewData.setVisibility(View.GONE)
                                            binding!!.recyclePhotos.setVisibility(View.GONE)
                                            binding!!.tvPhotos.setVisibility(View.GONE)
                                        }
                                    } catch (e: Exception) {
                                        Log.e(
                                            "tagProfileDetail",
                                            "image adapter " + e.message
                                        )
                                    }
                                    // Runs in its own try so that a failure in the photo block
                                    // above still lets the text fields and images be bound.
                                    try {
                                        Log.e(
                                            "tagProfileDetail",
                                            "started to show showPreferenceDatail() "
                                        )
                                        showPreferenceDatail()
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onFailure(
                        call: Call<UserProfileDetail?>,
                        t: Throwable,
                    ) {
                        Utils.getInstance().dismissDialog()
                    }
                })
            } else {
                Utils.showAlertMessage(
                    this,
                    resources.getString(R.string.lbl_check_internet_connection)
                )
            }
        }
    }

    /**
     * Fills the text fields from detail. The "" + prefix turns each value into a string, so a null
     * value is shown as the text null.
     */
    private fun showPreferenceDatail() {
        try {
            binding!!.tvLocation!!.text = "" + detail?.getLocation()
            binding!!.tvName!!.text = "" + detail?.getName()
            binding!!.tvGenderVal!!.text = "" + detail?.getGender()
            binding!!.tvBDateVal!!.text = "" + detail?.getAge()
            binding!!.tvSexVal!!.text = "" + detail?.getSexuality()
            binding!!.tvHeightVal!!.text = "" + detail?.getHeight()
            binding!!.tvBodyVal!!.text = "" + detail?.getBodyType()
            binding!!.tvRelationVal!!.text = "" + detail?.getRelationshipType()
            binding!!.tvPartnerGenderVal!!.text = "" + detail?.getLookingGender()
            binding!!.tvAgeVal!!.text = "" + detail?.getAge()
            binding!!.tvLookConVal!!.text = "" + detail?.getLookingConnection()
            binding!!.tvIntroVal!!.text = "" + detail?.getAboutMe()

            // The intro video counts only when its first video path is non-empty. Then the large
            // image shows the video's first image, the play marker is shown, and a tap opens
            // VideoPlayActivity with the path under FilePath. Otherwise the large image shows the
            // profile picture and the marker is hidden.
            if (detail?.getIntroVideo() != null && detail?.getIntroVideo()
                    ?.getUmVideo1() != null && detail?.getIntroVideo()
                    ?.getUmVideo1()!!.length > 0
            ) {
                // The circular avatar always shows the profile image, with defult_profile used
                // while it loads or when loading fails.
                Glide.with(this).load(detail?.getImage()).placeholder(R.drawable.defult_profile)
                    .error(R.drawable.defult_profile).transform(CircleCrop())
                    .into((binding!!.ivCircular) as ImageView)

                Glide.with(this).load(detail?.getIntroVideo()?.getUmImage1())
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder).into((binding!!.ivBigPic) as ImageView)
                binding!!.ivVideoShow.setVisibility(View.VISIBLE)

                binding!!.ivBigPic!!.setOnClickListener(View.OnClickListener {
                    val intent: Intent = Intent(this, VideoPlayActivity::class.java)
                    // Read when the image is tapped, not when the listener is set, so it reflects
                    // detail at that moment.
                    val videoPath: String? = detail?.getIntroVideo()?.getUmVideo1()
                    intent.putExtra("FilePath", videoPath)
                    startActivity(intent)
                })
            } else {
                Glide.with(this).load(detail?.getImage()).placeholder(R.drawable.defult_profile)
                    .error(R.drawable.defult_profile).transform(CircleCrop())
                    .into((binding!!.ivCircular) as ImageView)

                Glide.with(this).load(detail?.getImage())
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder).into((binding!!.ivBigPic) as ImageView)
                binding!!.ivVideoShow.setVisibility(View.GONE)
            }
        } catch (e: java.lang.Exception) {
            Log.e("tagProfileDetail", "started to show showPreferenceDatail() " + e.message)
            e.printStackTrace();
        }
    }

    /**
     * Binds galleryList to a new FriendPhotosAdapter and plays the fall-down layout animation on
     * the strip.
     */
    private fun setFriendListAdapter() {
        try {
            if (galleryList != null && galleryList!!.size > 0) {
                val adapter = FriendPhotosAdapter(galleryList, object : FriendPhotosAdapter.onItemClickListener {
                    override fun onClickListener(position: Int, img: String) {
                        if (Utils.getInstance().isInternetAvailable(this@ViewProfileActivity)) {
                            // Builds the viewer's list, in gallery order, from the photos marked
                            // viewable that have a non-empty path, and passes it with the tapped
                            // position to ImageviewActivity under img and position.
                            val list: ArrayList<String?> = ArrayList()
                            if (galleryList != null && galleryList!!.size > 0) {
                                for (imagesNew in galleryList!!) {
                                    if (imagesNew.getImage() != null && !TextUtils.isEmpty(imagesNew.getImage())) {
                                        if (imagesNew.canShow()) {
                                            list.add(imagesNew.getImage())
                                        }
                                    }
                                }
                            }
                            val intent: Intent =
                                Intent(this@ViewProfileActivity, ImageviewActivity::class.java)
                            intent.putStringArrayListExtra("img", list)
                            intent.putExtra("position", position)
                            startActivity(intent)
                        } else {
                            // When the device is offline, a tap shows the internet dialog instead
                            // of opening the viewer.
                            Utils.getInstance().showInternetAlertDialog(this@ViewProfileActivity)
                        }
                    }
                })
                binding!!.recyclePhotos!!.adapter = adapter
                val controller = AnimationUtils.loadLayoutAnimation(
                    this,
                    R.anim.layout_animation_fall_down
                )
                binding!!.recyclePhotos!!.layoutAnimation = controller
                binding!!.recyclePhotos!!.scheduleLayoutAnimation()
                // Turning off nested scrolling stops the strip from dispatching nested scroll
                // events to its parent.
                binding!!.recyclePhotos!!.isNestedScrollingEnabled = false
            }
        } catch (e: Exception) {
            Log.e("tagProfileDetail", "setFriendListAdapter adapter set " + e.message)

            e.printStackTrace()
        }
    }

    /**
     * Attaches a new adapter over listPref each time it runs; a null or empty list leaves the
     * current adapter in place.
     */
    private fun setPrefAdapter() {
        try {
            if (listPref != null && listPref!!.size > 0) {
                val adapterj: ViewProfileQuestionsAdapterJ =
                    ViewProfileQuestionsAdapterJ(this, listPref)
                binding!!.recyclePref!!.adapter = adapterj
                binding!!.recyclePref!!.isNestedScrollingEnabled = false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On each resume, dismisses the internet dialog if the network is back, then registers the
     * connectivity receiver.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * and the try in unRegisterNetworkBroadcast swallows it.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkBroadcast()
    }

    private fun registerNetworkBroadcastForNougat() {
        try {
            val intentFilter: IntentFilter = IntentFilter()
            // Manifest-declared receivers no longer get CONNECTIVITY_ACTION from Android 7 on, so
            // the action has to be registered at runtime, as done here.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) registerReceiver(
                mNetworkReceiver,
                intentFilter
            )
        } catch (e: java.lang.Exception) {
        }
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) unregisterReceiver(mNetworkReceiver)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * ConnectivityReceiver calls this through its static listener. A lost connection shows the
     * internet dialog and a restored one dismisses it; both are skipped once the activity is
     * finishing.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }
}
