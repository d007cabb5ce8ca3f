/*
 * Builds the signed-in user's profile screen: avatar, intro-video still or stored image, name,
 * location, friend count and profile-viewer count, plus taps that open the gallery, preferences,
 * friends, subscription and viewers screens. onCreateView reads the arguments that newInstance
 * stores, sets up the host MainActivity's settings menu item and wires the click listeners. Each
 * onResume starts two asynchronous Retrofit requests. The profile response stores Details in
 * detail and then calls loadProfileData, which draws from detail and falls back to the saved
 * image-path preference. The viewers response fills noViewrs and arrViewer, which the viewers tap
 * turns into JSON with Gson. The host must be MainActivity, because the activity is cast to it
 * directly.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.FriendsActivity
import com.etebarian.meowbottomnavigaion.activity.GalleryActivity
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.activity.PreferencesNewActivity
import com.etebarian.meowbottomnavigaion.activity.SubscriptionActivity
import com.etebarian.meowbottomnavigaion.activity.VideoPlayActivity
import com.etebarian.meowbottomnavigaion.activity.ViewersActivity
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.FragmentProfileBinding
import com.etebarian.meowbottomnavigaion.model.friends.Detail
import com.etebarian.meowbottomnavigaion.model.friends.FriendListResponse
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.model.userprofile.UserProfileDetail
import com.etebarian.meowbottomnavigaion.model.whoviewprofile.Data
import com.etebarian.meowbottomnavigaion.model.whoviewprofile.ResponseViewers
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PhotoFullPopupWindow
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileFragment : Fragment() {
    /**
     * Read from the arguments in onCreateView, with 0.0f when the key is absent.
     */
    private var Membership_Gps_mile: Float = 0.0f

    /**
     * Read from the arguments and passed unchanged to GalleryActivity by each of the three gallery
     * taps.
     */
    private var Intro_Video_Time: String = ""
    /**
     * Starts as an empty list and is replaced by the data of each who-viewed response, which may
     * be null. It is read when liViewers is tapped.
     */
    var arrViewer: ArrayList<Data>? = ArrayList()
    private lateinit var binding: FragmentProfileBinding
    private lateinit var act: MainActivity
    private lateinit var apiCall: ApiCall
    private lateinit var multiDex: MuldexApplication

    private var listFriends: List<Detail>? = null
    private var isLogin: Boolean = false
    private var friendsRes: FriendListResponse? = null
    /**
     * Null until the first successful profile response. loadProfileData and the intro-video click
     * listener read it.
     */
    private var detail: Details? = null
    private var toolbar: Toolbar? = null

    /**
     * Declared as an instance member, so a caller needs an existing ProfileFragment to make one.
     * It stores both values under the same keys that onCreateView reads back.
     */
    fun newInstance(membership_gps_mile: Float, IntoVideoRemainingTime: String): ProfileFragment {
        val fragment = ProfileFragment()
        val bundle = Bundle()
        bundle.putFloat(ConstantData.INTENT_MEMBERSHIP_GPS_MILES, membership_gps_mile)
        bundle.putString(ConstantData.INTENT_INTRO_CAPTURE_VIDEO_TIME, IntoVideoRemainingTime)

        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root, and the framework adds it
        // to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        apiCall = RetrofitAPI.apiCreate()
        // Throws ClassCastException if the fragment is hosted by any other activity.
        act = activity as MainActivity
        // Clears a shared flag in ConstantData each time the view is created.
        ConstantData.isRosterCreate = false
        // The !! throws if the application instance is not available.
        multiDex = MuldexApplication.getInstance()!!
        // The !! throws only when the fragment has no arguments Bundle at all. A Bundle without
        // the key yields 0.0f here and "" on the next line, so the fragment must be created with
        // arguments, as newInstance does.
        Membership_Gps_mile =
            arguments?.getFloat(ConstantData.INTENT_MEMBERSHIP_GPS_MILES, 0.0f)!!
        Intro_Video_Time = arguments?.getString(ConstantData.INTENT_INTRO_CAPTURE_VIDEO_TIME, "")!!

        // Passes the stored user id to the host's shared API routine.
        act.CallCommonFunctionApi(PreferenceHelper.getStringPreference(activity, ConstantData.KEY_PREF_ID))
        // The drawable is wrapped so that the colorPrimary tint is applied to the wrapper before
        // it becomes the menu icon.
        val drawable = DrawableCompat.wrap(resources.getDrawable(R.drawable.ic_settings))
        DrawableCompat.setTint(drawable, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        act.menuSettings?.icon = drawable
        // If menuSettings is null, no icon or listener is set. Returning false leaves the click
        // unconsumed, so the menu's normal item handling still runs after the settings fragment is
        // shown.
        act.menuSettings?.setOnMenuItemClickListener {
            Log.e("tagMenu", "act.menuSettings?.setOnMenuItemClickListener")
            (activity as MainActivity).showSettingsFragment(false)
            false
        }

        act.showAnimtion(binding.frmView)

        // The row shows only when the feature's toUse string is exactly "1". Any other value, or a
        // null anywhere in the chain, hides it.
        if (multiDex.userMemberFeatures?.profile_Views?.toUse == "1") {
            binding.liViewers.visibility = View.VISIBLE
        } else {
            binding.liViewers.visibility = View.GONE
        }
        binding.liViewers.setOnClickListener {
            // The flag is checked again at tap time, so ViewersActivity starts only if it is "1"
            // at that moment.
            if (multiDex.userMemberFeatures?.profile_Views?.toUse == "1") {
                val intent = Intent(requireActivity(), ViewersActivity::class.java)
                // Uses arrViewer as it stands at tap time. Before the first who-viewed response
                // arrives, this is the initial empty list, which serializes to "[]".
                val listViewers = Gson().toJson(arrViewer)
                intent.putExtra(ConstantData.INTENT_VIEWERS, listViewers)
                startActivity(intent)
            }
        }
        // ivPhoto, linPhoto and linGallery all open GalleryActivity with the same intro-video time
        // extra.
        binding.ivPhoto.setOnClickListener {
            val open = Intent(requireContext(), GalleryActivity::class.java)
            open.putExtra(ConstantData.INTENT_INTRO_CAPTURE_VIDEO_TIME, Intro_Video_Time)
            startActivity(open)
        }
        binding.linPhoto.setOnClickListener {
            val open = Intent(requireContext(), GalleryActivity::class.java)
            open.putExtra(ConstantData.INTENT_INTRO_CAPTURE_VIDEO_TIME, Intro_Video_Time)
            startActivity(open)
        }
        binding.linGallery.setOnClickListener {
            val open = Intent(requireContext(), GalleryActivity::class.java)
            open.putExtra(ConstantData.INTENT_INTRO_CAPTURE_VIDEO_TIME, Intro_Video_Time)
            startActivity(open)
        }

        // linPreferences, linPrefer and ivSettings all open PreferencesNewActivity.
        binding.linPreferences.setOnClickListener {
            val open = Intent(requireContext(), PreferencesNewActivity::class.java)
            startActivity(open)
        }
        binding.linPrefer.setOnClickListener {
            val open = Intent(requireContext(), PreferencesNewActivity::class.java)
            startActivity(open)
        }
        binding.ivSettings.setOnClickListener {
            val open = Intent(requireContext(), PreferencesNewActivity::class.java)
            startActivity(open)
        }

        // linFriends, ivFriends and linFrie all open FriendsActivity. The three premium targets
        // below likewise open SubscriptionActivity.
        binding.linFriends.setOnClickListener {
            val open = Intent(requireContext(), FriendsActivity::class.java)
            startActivity(open)
        }
        binding.ivFriends.setOnClickListener {
            val open = Intent(requireContext(), FriendsActivity::class.java)
            startActivity(open)
        }
        binding.linFrie.setOnClickListener {
            val open = Intent(requireContext(), FriendsActivity::class.java)
            startActivity(open)
        }
        binding.linPremium.setOnClickListener {
            val open = Intent(requireContext(), SubscriptionActivity::class.java)
            startActivity(open)
        }
        binding.linPrem.setOnClickListener {
            val open = Intent(requireContext(), SubscriptionActivity::class.java)
            startActivity(open)
        }
        binding.ivPrem.setOnClickListener {
            val open = Intent(requireContext(), SubscriptionActivity::class.java)
            startActivity(open)
        }
        return binding.root
    }

    /**
     * Picks the avatar source in this order: detail.image, then the KEY_PREF_IMG_PATH preference,
     * then the placeholder drawable. Each call subscribes a new debounced click stream on
     * ivProfile. Any exception skips the remaining steps, including the name and address fields,
     * and is only printed.
     */
    private fun loadProfileData() {
        try {
            // TextUtils.isEmpty already treats null as empty, so the null check is covered by it
            // as well.
            if (detail?.image != null && !TextUtils.isEmpty(detail?.image)) {
                // thumbnail(0.5f) shows a half-size load first. DiskCacheStrategy.NONE makes Glide
                // fetch the image again rather than read it from its disk cache.
                Glide.with(this)
                    .load(detail?.image)
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontTransform()
                    .into(binding.ivProfile)
                val observableListener = RxView.clicks(binding.ivProfile)
                // debounce emits a tap only after 300 ms without another tap. Example: taps at 0,
                // 100 and 250 ms give one popup, at about 550 ms.
                observableListener.debounce(300, TimeUnit.MILLISECONDS).observeOn(
                    AndroidSchedulers.mainThread()
                )
                    .subscribe {

                        // Opens the full-size popup for the remote image, anchored to the
                        // fragment's root view.
                        PhotoFullPopupWindow(activity,
                            R.layout.popup_photo_full, view, detail?.image,null )
                    }
            } else if (PreferenceHelper.getStringPreference(
                    requireContext(),
                    ConstantData.KEY_PREF_IMG_PATH
                ) != null && !TextUtils.isEmpty(
                    PreferenceHelper.getStringPreference(
                        requireContext(),
                        ConstantData.KEY_PREF_IMG_PATH
                    )
                )
            ) {
                // Same load as above, but the source is the stored image-path preference, and
                // Glide is bound to the activity rather than the fragment.
                Glide.with(act)
                    .load(
                        PreferenceHelper.getStringPreference(
                            activity,
                            ConstantData.KEY_PREF_IMG_PATH
                        )
                    )
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontTransform()
                    .into(binding.ivProfile)
                val observableListener = RxView.clicks(binding.ivProfile)
                observableListener.debounce(300, TimeUnit.MILLISECONDS).observeOn(
                    AndroidSchedulers.mainThread()
                )
                    .subscribe {
                        // The preference is read again at tap time, so the popup shows the path
                        // stored at that moment.
                        PhotoFullPopupWindow(activity, R.layout.popup_photo_full, view, PreferenceHelper.getStringPreference(
                            activity,
                            ConstantData.KEY_PREF_IMG_PATH
                        ),null)
                    }
            } else {
                // With no image source, the placeholder is loaded directly. The click stream below
                // has an empty body, so taps on the avatar do nothing.
                Glide.with(this)
                    .load(R.drawable.gallery_placeholder)
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontTransform()
                    .into(binding.ivProfile)
                val observableListener = RxView.clicks(binding.ivProfile)
                observableListener.debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { view ->
                    }
            }

            // Intro video thumbnail when a video exists, otherwise the stored profile image
            if (detail?.introVideo?.umVideo1 != null && detail?.introVideo?.umVideo1?.length!! > 0) {
                // Loads umImage1 as the still frame, while umVideo1 is the path handed to the
                // player.
                Glide.with(act)
                    .load(detail?.introVideo?.umImage1)
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontTransform()
                    .into(binding.ivBigPic)

                binding.ivVideoShow.visibility = View.VISIBLE
                // detail is read when the still is tapped, so the latest profile response decides
                // which video plays. The path travels under the "FilePath" key.
                binding.ivBigPic.setOnClickListener {

                    val filePath = Intent(act, VideoPlayActivity::class.java)
                    filePath.putExtra("FilePath", detail?.introVideo?.umVideo1)
                    startActivity(filePath)
                }
            } else {
                // The play icon is hidden when there is no intro video.
                binding.ivVideoShow.visibility = View.GONE
                if (PreferenceHelper.getStringPreference(
                        requireContext(),
                        ConstantData.KEY_PREF_IMG_PATH
                    ) != null && !TextUtils.isEmpty(
                        PreferenceHelper.getStringPreference(
                            requireContext(),
                            ConstantData.KEY_PREF_IMG_PATH
                        )
                    )
                ) {

                    // Both branches issue the same request. Unlike the avatar loads, neither sets
                    // a disk cache strategy, so Glide's default caching applies.
                    Glide.with(act)
                        .load(
                            PreferenceHelper.getStringPreference(
                                requireContext(),
                                ConstantData.KEY_PREF_IMG_PATH
                            )
                        )
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .dontTransform()
                        .into(binding.ivBigPic)
                } else {

                    Glide.with(act)

                        .load(
                            PreferenceHelper.getStringPreference(
                                requireContext(),
                                ConstantData.KEY_PREF_IMG_PATH
                            )
                        )
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .dontTransform()
                        .into(binding.ivBigPic)
                }

            }
            // The stored name is trimmed and passed through the shared replaceWithPattern helper
            // with a single space.
            binding.tvName.text = "" + Utils.getInstance().replaceWithPattern(
                PreferenceHelper.getStringPreference(
                    requireContext(),
                    ConstantData.KEY_PREF_NAME
                ).trim().toString(), " "
            )
            binding.tvAddress.text = "" + PreferenceHelper.getStringPreference(
                requireContext(),
                ConstantData.KEY_PREF_LOCATION
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The shared progress dialog is dismissed here and in onDestroy, so a dialog opened by
     * apiCallViewUserProfile does not stay on screen after leaving the fragment.
     */
    override fun onDestroyView() {
        Utils.getInstance().dismissDialog()
        super.onDestroyView()
    }

    override fun onDestroy() {
        Utils.getInstance().dismissDialog()
        super.onDestroy()
    }

    /**
     * Both requests run again on every resume, so returning from the gallery, preferences or
     * friends screens refreshes the counts and images.
     */
    override fun onResume() {
        super.onResume()

        apiCallViewUserProfile()
        CallApiWhoViewmyProfile()
    }

    private fun apiCallViewUserProfile() {
        // When offline, an alert is shown and no request or progress dialog is started.
        if (Utils.isOnline(activity)) {
            Utils.getInstance()
                .showProgressDialog(activity)
            val call = apiCall.ViewuserProfile(
                PreferenceHelper.getStringPreference(
                    requireContext(),
                    ConstantData.KEY_PREF_ID
                ), PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_LAN_ID)
            )
            call?.enqueue(object : Callback<UserProfileDetail> {
                override fun onResponse(
                    call: Call<UserProfileDetail>,
                    response: Response<UserProfileDetail>?
                ) {
                    // The dialog is dismissed only for a non-null response. If success does not
                    // equal KEY_SUCCESS, detail keeps its earlier value and nothing is redrawn.
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        if (response.body()?.success == ConstantData.KEY_SUCCESS) {
                            detail = response.body()?.details
                            // Must run after detail is assigned, because loadProfileData reads
                            // only that field.
                            loadProfileData()
                            // A missing or non-numeric totalfriends shows 0. Example: "12" shows
                            // 12, while
                            // "0" or "-1" shows 0.
                            if ((detail?.totalfriends?.toIntOrNull() ?: 0) > 0) {
                                binding.tvTotalFriend.setText("" + detail?.totalfriends!!)
                            } else {
                                binding.tvTotalFriend.setText("" + "0")
                            }
                        }
                    }
                }

                // On a network failure, only the dialog is closed. The screen keeps whatever it
                // showed before.
                override fun onFailure(call: Call<UserProfileDetail>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } else {
            Utils.showAlertMessage(
                activity,
                resources.getString(R.string.lbl_check_internet_connection)
            )
        }
    }

    /**
     * Unlike the profile request, this one has no connectivity check and no progress dialog.
     * Exceptions thrown while building or enqueuing the call are caught and printed.
     */
    private fun CallApiWhoViewmyProfile() {
        try {
            apiCall.WhoViewProfile(
                PreferenceHelper.getStringPreference(
                    activity,
                    ConstantData.KEY_PREF_ID
                ), PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_LAN_ID)
            ).enqueue(object : Callback<ResponseViewers> {
                override fun onResponse(
                    call: Call<ResponseViewers>, response: Response<ResponseViewers>
                ) {
                    Log.e("res", "success of user iew profile")
                    // body() is null for an unsuccessful HTTP response. In that case the count
                    // text is set to null, which a TextView shows as empty, and arrViewer becomes
                    // null.
                    val viewers: ResponseViewers? = response.body()
                    binding.noViewrs.text = viewers?.totalcount
                    arrViewer = viewers?.data
                }

                // Failures are ignored, so the previous count and viewer list remain.
                override fun onFailure(call: Call<ResponseViewers>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
