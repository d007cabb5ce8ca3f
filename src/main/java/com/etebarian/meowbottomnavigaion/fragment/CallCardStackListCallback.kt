/*
 * Applies the result of the card-stack user list request to CardStackViewFragment. On a non-null
 * response it stops whichever loader the fragment's isRefresh flag selects and sets the
 * remaining-time title. It then branches on the body's success code: an app update alert, the user
 * list shown as a swipe stack or a grid, or a weekly-plan dialog whose buttons feed the two click
 * consumers. Any other outcome falls back to the fragment's no-data state. Every response, even a
 * null one, ends in a guarded chat-service logout, while a failure only stops the loader and shows
 * no data.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.text.TextUtils
import android.view.View

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.cardstackuser.CardStackUser
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.logOutQbChatService
import com.etebarian.meowbottomnavigaion.utils.showAppUpdateAlert
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is a public property so the buy and close click consumers can reach its views and
 * start activities from it.
 */
internal class CallCardStackListCallback(val cardStackFragment: CardStackViewFragment) :
    Callback<CardStackUser> {


    /**
     * A null response skips all handling, but the finally block below still runs.
     */
    override fun onResponse(call: Call<CardStackUser>, response: Response<CardStackUser>?) {
        // Exceptions thrown anywhere in this block are caught and dropped without logging, which
        // can leave the views part-way through an update.
        try {
            if (response != null) {
                // A refresh showed the shared Utils dialog; a first load showed the ripple
                // animation, which is stopped and also hidden.
                if (cardStackFragment.isRefresh) {
                    Utils.getInstance().dismissDialog()
                } else {
                    cardStackFragment.binding.rippleBackground.stopRippleAnimation()
                    cardStackFragment.binding.rippleBackground.setVisibility(View.GONE)
                }
                if (null != response!!.body()) {
                    if (null != response!!.body()?.timeRemaining) {
                        var strTimeReamining = response!!.body()?.timeRemaining?.trim()
                        // A blank or all-whitespace value clears the title. The countdown converts
                        // the trimmed string, so a value that is not a plain number throws. The
                        // outer catch then skips every later step.
                        if (!TextUtils.isEmpty(strTimeReamining)) {
                            cardStackFragment.binding.tvTimeRemainingTitle.setText(cardStackFragment.getString(R.string.message_time_remain))
                            cardStackFragment.startCountDownTimer(strTimeReamining!!.toLong())
                        } else {
                            cardStackFragment.binding.tvTimeRemainingTitle.setText("")
                        }
                    } else {
                        cardStackFragment.binding.tvTimeRemainingTitle.setText("")
                    }
                } else {
                    cardStackFragment.binding.tvTimeRemainingTitle.setText("")
                }

                // These steps run for every non-null response, even one without a body, so the buy
                // overlay is hidden and the frame is shown before the success code is checked.
                cardStackFragment.binding.rlBuyOption.visibility = View.GONE
                cardStackFragment.binding.frmView.visibility = View.VISIBLE
                ConstantData.PARAM_KEY_CARD = false

                // With no body, the safe call gives null, and toString() turns it into the text
                // "null", which matches none of the codes below, so the final else shows no data.
                cardStackFragment.commonSuccessCode = response.body()?.success.toString()

                // Codes are compared in this order: update alert, success, verification undone;
                // String.equals is exact and case-sensitive.
                if ((null != response!!.body()) && cardStackFragment.commonSuccessCode.equals(
                        ConstantData.KEY_UPDATE_ALERT
                    )
                ) {
                    // The let block only runs while the fragment is attached to an activity, and
                    // that activity is passed along with the body's app URL and message.
                    cardStackFragment.activity?.let { showAppUpdateAlert(it, cardStackFragment.activity!!, response.body()!!.androidAppURL, response.body()!!.message) }
                } else if ((null != response!!.body()) && cardStackFragment.commonSuccessCode.equals(
                        ConstantData.KEY_SUCCESS
                    )
                ) {
                    // The whole body is stored before the list checks, so it is kept even when
                    // details is null or empty.
                    cardStackFragment.cardStackResp = response.body()!!
                    if (response!!.body()!!.details != null) {
                        if (response!!.body()!!.details != null && response!!.body()!!.details!!.size > 0) {
                            // listGrid starts empty and listCardUser holds the response list
                            // itself, while listCardUserClone is a separate ArrayList. Adding or
                            // removing items in one list does not change the other.
                            cardStackFragment.listGrid = ArrayList()
                            cardStackFragment.listCardUser = response!!.body()!!.details!!
                            cardStackFragment.listCardUserClone = ArrayList()
                            cardStackFragment.listCardUserClone.addAll(response!!.body()!!.details!!)
                            cardStackFragment.showhideData()
                            // initialize() runs on every refresh, but on a first load only when
                            // the main activity exists and is not in grid mode.
                            if (cardStackFragment.isRefresh) {
                                cardStackFragment.initialize()
                            } else if (null != cardStackFragment.mMainActivity && null != cardStackFragment.mMainActivity?.isGrid && !cardStackFragment.mMainActivity!!.isGrid) {
                                cardStackFragment.initialize()
                            }
                            // mMainActivity.isGrid picks the view. False gives the swipe stack.
                            // True, or a missing main activity, gives the grid, and the safe-call
                            // assignment does nothing when mMainActivity is null.
                            if (cardStackFragment.mMainActivity != null && cardStackFragment.mMainActivity?.isGrid != null && !cardStackFragment.mMainActivity!!.isGrid) {
                                cardStackFragment.mMainActivity?.isGrid = false
                                // The list is checked again here, after showhideData() and
                                // initialize() have run.
                                if (cardStackFragment.listCardUser != null && cardStackFragment.listCardUser!!.size > 0) {
                                    // Stack mode shows the card stack and both bars and hides the
                                    // grid before the card adapter is bound.
                                    cardStackFragment.binding.cardStackView.visibility = View.VISIBLE
                                    cardStackFragment.binding.linBottom.visibility = View.VISIBLE
                                    cardStackFragment.binding.linTop.visibility = View.VISIBLE
                                    cardStackFragment.binding.recycleGrid.visibility = View.GONE
                                    cardStackFragment.setCardAdapter()
                                } else {
                                    cardStackFragment.showNoData()
                                }
                            } else {
                                cardStackFragment.mMainActivity?.isGrid = true
                                if (cardStackFragment.listCardUser != null && cardStackFragment.listCardUser!!.size > 0) {
                                    // Grid mode hides the ripple and both bars and shows the grid,
                                    // but it leaves the card stack view's visibility unchanged.
                                    cardStackFragment.binding.rippleBackground.setVisibility(View.GONE)
                                    cardStackFragment.binding.recycleGrid.setVisibility(View.VISIBLE)
                                    cardStackFragment.binding.linBottom.setVisibility(View.GONE)
                                    cardStackFragment.binding.linTop.setVisibility(View.GONE)
                                    cardStackFragment.gridViewShowData()
                                } else {
                                    cardStackFragment.showNoData()
                                }
                            }
                        } else {
                            cardStackFragment.showNoData()
                        }
                    } else {
                        cardStackFragment.showNoData()
                    }
                } else if ((null != response!!.body()) && cardStackFragment.commonSuccessCode.equals(
                        ConstantData.VERFICATION_UNDONE
                    )
                ) {
                    // A verification-undone response shows the weekly plan offer, and without
                    // weeklyPlanData it shows no data instead.
                    if (null != response!!.body()!!.weeklyPlanData) {
                        cardStackFragment.showFeatureDialog()
                        if (null != response.body()!!.weeklyPlanData!!.userMembership) {
                            // The price text is a dollar sign, the fee, a space and the week
                            // label, so a fee of 4.99 gives "$4.99 " followed by the lbl_week
                            // string.
                            cardStackFragment.binding.tvPlanPrice.setText("$" + response.body()!!.weeklyPlanData!!.userMembership!!.membershipFee + " " + cardStackFragment.getString(
                                R.string.lbl_week
                            )
                            )
                            cardStackFragment.binding.tvPlanName.setText(response.body()!!.weeklyPlanData!!.userMembership!!.membershipName)
                        }
                        // When the response has no features, the fragment's previous list is kept
                        // and the adapter is still set with it.
                        if (null != response.body()!!.weeklyPlanData!!.userMembershipFeatures) {
                            cardStackFragment.userMembershipFeatureArrayList =
                                response.body()!!.weeklyPlanData!!.userMembershipFeatures!!
                        }
                        cardStackFragment.setMemberShipFeatureAdapter()
                        // New subscriptions are made each time this branch runs. debounce passes a
                        // click only after 300 ms without another click and emits on RxJava's
                        // computation scheduler, so observeOn moves the consumer back to the main
                        // thread before it touches views.
                        RxView.clicks(cardStackFragment.binding.tvBuySubscription)
                            .debounce(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(BuySubscriptionClickConsumer<Any>(this@CallCardStackListCallback))
                        // The close button gets the same debounce and thread switch, and its
                        // consumer restores the searching layout.
                        RxView.clicks(cardStackFragment.binding.icCloseSubscription)
                            .debounce(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CloseSubscriptionClickConsumer<Any>(this@CallCardStackListCallback))
                    } else {
                        cardStackFragment.showNoData()
                    }
                } else {
                    cardStackFragment.showNoData()
                }
            }

        } catch (e: Exception) {
        } finally {
            // The logout is attempted after every response, including null, body-less and
            // exception cases. It only runs while the fragment is added and visible and its
            // activity is not finishing, and its own errors are swallowed.
            try {
                if ((null != cardStackFragment.activity) && !cardStackFragment.activity!!.isFinishing && cardStackFragment.isAdded && cardStackFragment.isVisible) {
                    logOutQbChatService(cardStackFragment.activity?.applicationContext!!)
                }
            } catch (e: Exception) {
            }
        }

    }


    /**
     * A failure stops the same loader, but on a first load the ripple view stays visible. It then
     * hides the find-nearby text and shows no data, and errors here are swallowed too.
     */
    override fun onFailure(call: Call<CardStackUser>, t: Throwable) {
        try {
            if (cardStackFragment.isRefresh) {
                Utils.getInstance().dismissDialog()
            } else {
                cardStackFragment.binding.rippleBackground.stopRippleAnimation()
            }

            cardStackFragment.binding.tvFindnearby.setVisibility(View.GONE)
            cardStackFragment.showNoData()
        } catch (e: Exception) {
        }
    }


}
