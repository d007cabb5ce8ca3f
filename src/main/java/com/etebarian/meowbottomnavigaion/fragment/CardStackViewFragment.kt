/*
 * Shows the people returned by getUserListNew as a swipeable card stack, with a two-column grid
 * and a buy-a-plan panel as other views of the same screen. listCardUser is the shared state: the
 * adapters display it, and CardStackLayoutManager.topPosition indexes into it. A swipe, by finger
 * or through SwipeCard, reaches onCardSwiped, which reports a like or reject through
 * updateLikeRejectStatus. A super-like reports first and clears isSwipe, so the swipe that follows
 * is not reported a second time.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.activity.ViewProfileActivity
import com.etebarian.meowbottomnavigaion.adapter.BuyFeatureListHomeAdapter
import com.etebarian.meowbottomnavigaion.adapter.CardStackAdapter
import com.etebarian.meowbottomnavigaion.adapter.CardStackGridAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.FragmentCardStackViewBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.WeeklyPlanData
import com.etebarian.meowbottomnavigaion.model.cardstackuser.CardStackUser
import com.etebarian.meowbottomnavigaion.model.cardstackuser.Detail
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.showPurchaseDialog
import com.jakewharton.rxbinding2.view.RxView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * "Find people": the other users as a stack of cards to swipe (right likes, left rejects) or as a
 * grid. Cards are loaded from the backend; the buttons under the stack like, reject, super-like
 * and reload. A weekly-plan prompt replaces the stack when the account still has to buy one.
 */
class CardStackViewFragment : Fragment(), CardStackListener, CardStackAdapter.onItemClickListener,
        CardStackGridAdapter.onItemClickListener {

    lateinit var binding: FragmentCardStackViewBinding
    /**
     * When true, callCardStackList shows a progress dialog instead of the ripple animation; the
     * refresh button sets it.
     */
    var isRefresh = false
    /**
     * False only between superLike and the next onCardSwiped, which then skips its own report and
     * sets it back.
     */
    var isSwipe = true
    var commonSuccessCode = ""
    var cardStackResp: CardStackUser? = null
    /**
     * Cards in stack order. The manager's topPosition is an index into this list, and each click
     * handler checks its position against size first.
     */
    var listCardUser: ArrayList<Detail> = ArrayList()
    var listCardUserClone: ArrayList<Detail> = ArrayList()
    var listGrid: ArrayList<Detail> = ArrayList()
    var userMembershipFeatureArrayList: List<WeeklyPlanData.UserMembershipFeature> = ArrayList()
    var mMainActivity: MainActivity? = null
    var gridAdapter: CardStackGridAdapter? = null
    /**
     * Kept so the positive button can be wired after show().
     */
    var alertDialog: AlertDialog? = null
    var alertReport: AlertDialog? = null

    private var apiCall: ApiCall? = null
    private var cardAdapter: CardStackAdapter? = null
    /**
     * Null until initialize runs. SwipeCard returns early while it is null, and superLike reads
     * the top position as 0.
     */
    private var manager: CardStackLayoutManager? = null
    /**
     * startCountDownTimer cancels the previous timer, so the fragment runs at most one.
     */
    private var countDownTimer: CountDownTickTimer? = null

    /**
     * Builds a new fragment instead of configuring this one; the miles value travels in its
     * arguments under INTENT_MEMBERSHIP_GPS_MILES.
     */
    fun newInstance(gpsMiles: Float): CardStackViewFragment {
        val fragment = CardStackViewFragment()
        val bundle = Bundle()
        bundle.putFloat(ConstantData.INTENT_MEMBERSHIP_GPS_MILES, gpsMiles)
        fragment.arguments = bundle
        return fragment
    }

    fun getApiCall(): ApiCall? = apiCall

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // apiCall and mMainActivity are set before any click wiring or request, because
        // callCardStackList needs apiCall. mMainActivity stays null when the host is not a
        // MainActivity.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_stack_view, container, false)
        apiCall = RetrofitAPI.apiCreate()
        mMainActivity = activity as? MainActivity
        showOwnPicture()
        clicks(binding.ivLike) { SwipeCard(Direction.Right) }
        clicks(binding.ivCancel) { SwipeCard(Direction.Left) }
        clicks(binding.ivSuperLike) { superLike() }
        clicks(binding.ivRefresh) {
            isRefresh = true
            callCardStackList()
        }
        // The first load runs with isRefresh false, so the ripple is shown instead of a progress
        // dialog.
        callCardStackList()
        return binding.root
    }

    private fun showOwnPicture() {
        val image = PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_IMG_PATH)
        // With no stored path the image view is left as it is.
        if (!image.isNullOrEmpty()) com.bumptech.glide.Glide.with(this).load(image).into(binding.syprofileImage)
    }

    private fun clicks(view: View, action: () -> Unit) {
        // debounce emits only after 300 ms without another tap, so a burst of taps runs action
        // once, 300 ms after the last tap. debounce emits off the main thread, hence observeOn
        // before views are touched.
        RxView.clicks(view).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeOnClickConsumer(view) { action() }, FavoriteErrorConsumer)
    }

    /** Asks the backend for the people to show; CallCardStackListCallback shows the answer. */
    fun callCardStackList() {
        // When offline, an alert is shown and no request is made, so the current cards stay as
        // they are.
        if (!Utils.isOnline(requireContext())) {
            Utils.showAlertMessage(requireContext(), getString(R.string.lbl_check_internet_connection))
            return
        }
        if (isRefresh) {
            Utils.getInstance().showProgressDialog(requireContext())
        } else {
            binding.rippleBackground.visibility = View.VISIBLE
            binding.rippleBackground.startRippleAnimation()
        }
        // A missing membership type or version name is sent as an empty string. The answer goes to
        // CallCardStackListCallback, which holds a reference to this fragment.
        apiCall?.getUserListNew(
                PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_ID),
                PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_LAN_ID),
                MuldexApplication.getInstance()?.strMembershipTypeID ?: "",
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName ?: "",
                ConstantData.APP_TYPE_ID
        )?.enqueue(CallCardStackListCallback(this))
    }

    fun startCountDownTimer(timeRemaining: Long) {
        // Cancelling first means a repeated call restarts the countdown instead of running two.
        countDownTimer?.cancel()
        countDownTimer = CountDownTickTimer(this, timeRemaining, timeRemaining, 1000)
        countDownTimer?.start()
    }

    fun showhideData() {
        binding.tvFindnearby.visibility = View.GONE
        binding.rippleBackground.visibility = View.GONE
    }

    /** Sets up the card stack, one card on top of the next. */
    fun initialize() {
        // This fragment is the CardStackListener, so the manager calls onCardSwiped after every
        // swipe.
        manager = CardStackLayoutManager(requireContext(), this)
        binding.cardStackView.layoutManager = manager
    }

    fun setCardAdapter() {
        // Creates the manager on first use, so the adapter can be set whether or not initialize
        // has run.
        if (manager == null) initialize()
        cardAdapter = CardStackAdapter(listCardUser, this)
        binding.cardStackView.adapter = cardAdapter
    }

    fun gridViewShowData() {
        // Two columns over the same listCardUser list the stack uses.
        binding.recycleGrid.layoutManager = GridLayoutManager(requireContext(), 2)
        gridAdapter = CardStackGridAdapter(listCardUser, this)
        binding.recycleGrid.adapter = gridAdapter
    }

    fun showGridViewData() {
        // Only the empty case is handled: showNoData hides the grid and shows the search text.
        if (listCardUser.isEmpty()) showNoData()
    }

    fun showNoData() {
        binding.cardStackView.visibility = View.GONE
        binding.recycleGrid.visibility = View.GONE
        binding.linTop.visibility = View.GONE
        binding.linBottom.visibility = View.GONE
        // The ripple stays visible but stopped, behind the tvFindnearby text.
        binding.rippleBackground.visibility = View.VISIBLE
        binding.rippleBackground.stopRippleAnimation()
        binding.tvFindnearby.visibility = View.VISIBLE
    }

    fun showFeatureDialog() {
        // No dialog is opened: the stack, its buttons and the ripple are hidden, and rlBuyOption
        // is shown in their place.
        binding.cardStackView.visibility = View.GONE
        binding.linTop.visibility = View.GONE
        binding.linBottom.visibility = View.GONE
        binding.rippleBackground.visibility = View.GONE
        binding.rlBuyOption.visibility = View.VISIBLE
    }

    fun setMemberShipFeatureAdapter() {
        binding.rvSubscriptionFeaturelist.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSubscriptionFeaturelist.adapter =
                BuyFeatureListHomeAdapter(requireContext(), userMembershipFeatureArrayList, MemberShipFeatureItemClickListener())
    }

    /** Swipes the top card away to the given side, as a finger would. */
    fun SwipeCard(direction: Direction) {
        if (listCardUser.isEmpty() || manager == null) return
        // The direction must be set on the manager before swipe(), which animates with the
        // manager's current setting; the library then calls onCardSwiped.
        val setting = SwipeAnimationSetting.Builder().setDirection(direction).build()
        manager?.setSwipeAnimationSetting(setting)
        binding.cardStackView.swipe()
    }

    private fun superLike() {
        // With no stored count, credits read as 0, which opens the purchase dialog.
        val credits = PreferenceHelper.getIntegerPreference(requireContext(), ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT, 0)
        val top = manager?.topPosition ?: 0
        // Example: 3 credits, topPosition 2 and five cards. The stored count becomes 2, a
        // super-like is sent for listCardUser[2], the card flies right, and onCardSwiped sends
        // nothing for it. If topPosition is past the last card, nothing happens and the credit is
        // kept.
        if (credits <= 0) {
            showPurchaseDialog(requireContext(), requireContext(), getString(R.string.str_alert_superlike))
        } else if (top < listCardUser.size) {
            // The count is lowered before the request is sent, whatever its outcome.
            PreferenceHelper.setIntegerPreference(requireContext(), ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT, credits - 1)
            // Cleared before SwipeCard, so onCardSwiped does not also send a like for the same
            // card.
            isSwipe = false
            callLikeRejectAPI(ConstantData.PARAM_KEY_SUPER_LIKE, listCardUser[top].id.toString(), true)
            SwipeCard(Direction.Right)
        }
    }

    /** Tells the backend that this user likes, rejects or super-likes the card's user. */
    fun callLikeRejectAPI(status: String, featuredUid: String, showProgress: Boolean) {
        // When offline the call is dropped without a message, unlike callCardStackList.
        if (!Utils.isOnline(requireContext())) return
        if (showProgress) Utils.getInstance().showProgressDialog(requireContext())
        apiCall?.updateLikeRejectStatus(
                PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_ID),
                featuredUid, status,
                PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_LAN_ID),
                MuldexApplication.getInstance()?.strMembershipTypeID ?: ""
        )?.enqueue(object : Callback<BaseModel> {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                if (showProgress) Utils.getInstance().dismissDialog()
                // Runs for any HTTP answer: once topPosition has passed the last card, the empty
                // state is shown. isAdded keeps a late answer from touching the views of a
                // detached fragment.
                if (isAdded && listCardUser.isNotEmpty() && (manager?.topPosition ?: 0) >= listCardUser.size) showNoData()
            }

            override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                // Only closes the dialog; the swipe has already happened and stays.
                if (showProgress) Utils.getInstance().dismissDialog()
            }
        })
    }

    /** A card's favourite icon: asks whether to drop this person, or to report them. */
    override fun onClickListener(position: Int) {
        if (position >= listCardUser.size) return
        // Holder handed to FavoriteConfirmConsumer along with the position.
        val cardId = Ref.ObjectRef<String>()
        // The positive and negative buttons get no listener here; the positive click is taken over
        // by the RxView subscription below.
        alertDialog = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog)
                .setMessage(getString(R.string.lbl_message_remove_card))
                .setPositiveButton(R.string.lbl_yes, null)
                .setNeutralButton(R.string.lbl_report) { _, _ -> showReportDialog(listCardUser[position].id.toString()) }
                .setNegativeButton(R.string.lbl_no, null)
                .show()
        alertDialog?.window?.decorView?.setOnClickListener(FavoriteDialogClickListener)
        // RxView.clicks replaces the button's own click listener. The confirm click therefore
        // reaches FavoriteConfirmConsumer after the 300 ms debounce instead of simply closing the
        // dialog.
        RxView.clicks(alertDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FavoriteConfirmConsumer(this, cardId, position), FavoriteErrorConsumer)
    }

    private fun showReportDialog(typeId: String) {
        val edtReport = Ref.ObjectRef<EditText>()
        // Created before the dialog so it can be the dialog's content and can reach
        // ReportClickConsumer through the Ref, together with the reported user's id.
        edtReport.element = EditText(requireContext())
        alertReport = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog)
                .setTitle(R.string.lbl_report)
                .setView(edtReport.element)
                .setPositiveButton(R.string.lbl_send, null)
                .setNegativeButton(R.string.lbl_cancel, null)
                .show()
        RxView.clicks(alertReport!!.getButton(AlertDialog.BUTTON_POSITIVE)).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportClickConsumer(this, edtReport, typeId), FavoriteErrorConsumerAlt)
    }

    /** A card's info icon opens that user's profile. */
    override fun onInfoClickListener(position: Int) {
        if (position >= listCardUser.size) return
        // The id is passed as a string under the extra key userId.
        startActivity(android.content.Intent(requireContext(), ViewProfileActivity::class.java)
                .putExtra("userId", listCardUser[position].id.toString()))
    }

    override fun onCardSwiped(direction: Direction?) {
        // By now the manager has advanced, so the swiped card is topPosition - 1. Example with
        // three cards: after the first swipe topPosition is 1 and position is 0. After the third,
        // topPosition is 3 and position is 2, which equals size - 1 and shows the empty state.
        // With no manager, position is 0.
        val position = (manager?.topPosition ?: 1) - 1
        if (isSwipe && position in listCardUser.indices) {
            // Only Right counts as a like; Left, Top, Bottom and null all report a reject.
            val status = if (direction == Direction.Right) ConstantData.PARAM_KEY_LIKE else ConstantData.PARAM_KEY_REJECT
            callLikeRejectAPI(status, listCardUser[position].id.toString(), false)
        }
        // Reset here, so only the one swipe after a super-like is skipped.
        isSwipe = true
        if (position >= listCardUser.size - 1) showNoData()
    }


    override fun onDestroyView() {
        // Stops the countdown before the view, and the binding with it, goes away.
        countDownTimer?.cancel()
        super.onDestroyView()
    }
}
