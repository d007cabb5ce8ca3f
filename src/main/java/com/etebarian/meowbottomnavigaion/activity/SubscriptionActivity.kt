/*
 * Shows the membership plans returned by the backend, lets the user pick one and sells it through
 * Google Play Billing, with a Stripe checkout path as well. callSubScriptionAPI fills listPlan and
 * listAddons and renders the plan list. A plan click stores itemPosition and builds a
 * BillingClient, which loads the SKU details and launches the purchase flow. onPurchasesUpdated
 * then reports the token to the backend, acknowledges it and moves on to MainActivity. listPlan
 * must be loaded before any plan click or Stripe call, and billingClient must be set up before
 * SKUs are queried or purchases acknowledged. A connectivity receiver is registered in onResume
 * and unregistered in onDestroy.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.SubscriptionListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivitySubscriptionBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.stripepayment.StripePaymentResponse
import com.etebarian.meowbottomnavigaion.model.subscription2.Addon
import com.etebarian.meowbottomnavigaion.model.subscription2.Detail
import com.etebarian.meowbottomnavigaion.model.subscription2.SubScriptionList
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.BillingRepository
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.logger

import java.io.Serializable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own Play Billing purchase listener, so every purchase result from the client
 * built in setupBillingClient arrives in onPurchasesUpdated. It also receives network-change
 * callbacks from ConnectivityReceiver.
 */
class SubscriptionActivity : BaseActivity(), PurchasesUpdatedListener,
        BillingClientStateListener,
        ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code used when StripePaymentActivity is started for a result. onActivityResult
     * compares against the same field, so both sides stay in step.
     */
    private var resultCodeSubsc = 1001
    /**
     * Index into listPlan of the plan the user tapped. It is written before billing starts and
     * read again later by callInAppPurchase, so it must still point at the same plan when the
     * purchase result arrives.
     */
    private var itemPosition = 0
    private lateinit var multiDex: MuldexApplication
    private lateinit var listAddons: List<Addon>
    /**
     * Defaults to true and is replaced only when the starting intent carries an isFromPref extra.
     */
    var isFromPref: Boolean? = true
    protected var mNetworkReceiver: BroadcastReceiver? = null
    private lateinit var subscriptionList: SubScriptionList
    /**
     * The whole plan response, kept to be passed to AddOnsFeatureActivity. It stays null until a
     * successful response with at least one plan arrives.
     */
    private var subscribe: SubScriptionList? = null
    private lateinit var binding: ActivitySubscriptionBinding
    private lateinit var context: Context
    private lateinit var listPlan: List<Detail>

    /**
     * Last successful Stripe response, forwarded as a Serializable extra to StripePaymentActivity.
     */
    private var stripeRes: StripePaymentResponse? = null
    private var purchaseSKU: String = ""
    private lateinit var billingClient: BillingClient
    private lateinit var apiCall: ApiCall
    private lateinit var repository: BillingRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivitySubscriptionBinding>(
            this,
            R.layout.activity_subscription
        )
        binding.tvSubscriptionTerms.setVisibility(View.VISIBLE)

        val itemDecoration = ItemOffsetDecoration(this, R.dimen.dim_7)
        binding.recyclers.addItemDecoration(itemDecoration)

        // The receiver is only created here; it is registered in onResume. The static listener
        // assignment routes its callbacks to onNetworkConnectionChanged on this instance.
        mNetworkReceiver = ConnectivityReceiver()
        ConnectivityReceiver.connectivityReceiverListener = this

        Utils.darkenStatusBar(this@SubscriptionActivity, R.color.bsp_dark_gray)
        // Starts as an empty list so that the add-ons click handler can read its size safely
        // before the API has answered, instead of touching an uninitialised lateinit property.
        listAddons = ArrayList()
        context = this@SubscriptionActivity
        // The !! assumes the application instance is already set and throws if it is null.
        multiDex = MuldexApplication.getInstance()!!
        apiCall = RetrofitAPI.apiCreate()
        repository = BillingRepository.getInstance(multiDex)
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }


        // The plan request is sent only when a connection is present; otherwise only an alert is
        // shown, and the list stays empty until the activity is opened again.
        if (Utils.isOnline(context))
            callSubScriptionAPI()
        else
            Utils.showAlertMessage(
                context,
                resources.getString(R.string.lbl_check_internet_connection)
            )

        binding.tvAddOns.setOnClickListener {
            // Add-ons open only after the API has delivered a non-empty addons list; before that,
            // taps do nothing.
            if (listAddons.size > 0) {

                val i = Intent(this@SubscriptionActivity, AddOnsFeatureActivity::class.java)
                i.putExtra("AddOns", subscribe as Serializable?)
                startActivity(i)
            }
        }
        // The extra is read only when present, so the default true is kept for callers that do not
        // send it.
        if (intent.hasExtra("isFromPref")) {
            isFromPref = this.intent.getBooleanExtra("isFromPref", true)
        }

        // Builds the terms sentence with two tappable phrases. If either phrase is missing from
        // strPurchasePlan, indexOf returns -1, setSpan throws, and the catch leaves the view with
        // its layout text.
        try {
            //set clickable links
            var TermOfService = getString(R.string.strPurchasePlan)

            //Using SpannableStringBuilder for edit String Styling
            val text = SpannableStringBuilder(TermOfService)
            var word1StartIndex =
                text.indexOf(getString(R.string.strTermsService))
            // End index is exclusive: if the phrase starts at index 30 and is 16 characters long,
            // the span covers 30 until 46.
            var word1EndIndex =
                text.indexOf(getString(R.string.strTermsService)) + getString(R.string.strTermsService).length

            var word2StartIndex =
                text.indexOf(getString(R.string.lbl_menu_privacy_policy))
            var word2EndIndex =
                text.indexOf(getString(R.string.lbl_menu_privacy_policy)) + getString(
                    R.string.lbl_menu_privacy_policy
                ).length

            // Colours the first phrase. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge outside the span.
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.fb_blue
                    )
                ), word1StartIndex, word1EndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                BackgroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                ), word1StartIndex, word1EndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Makes the first phrase tappable. Its click opens ConstantData.PRIVACY_POLICY_URL in
            // a VIEW intent, and any exception, such as having no app to handle the URL, is
            // swallowed.
            text.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        try {
                            val browserIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(ConstantData.PRIVACY_POLICY_URL)
                            )
                            startActivity(browserIntent)
                        } catch (e: Exception) {
                        }
                    }
                },
                word1StartIndex, // start
                word1EndIndex,       // end
                0
            )

            // Same colour, background and click spans as for the first phrase, applied over the
            // second phrase's range.
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.fb_blue
                    )
                ), word2StartIndex, word2EndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                BackgroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                ), word2StartIndex, word2EndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The second phrase's click also opens ConstantData.PRIVACY_POLICY_URL, so both
            // phrases lead to the same address.
            text.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        try {
                            val browserIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(ConstantData.PRIVACY_POLICY_URL)
                            )
                            startActivity(browserIntent)
                        } catch (e: Exception) {
                        }
                    }
                },
                word2StartIndex, // start
                word2EndIndex,       // end
                0
            )

            //foreground color
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue_A700)),
                word1StartIndex,
                word1EndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Colour and transparent background spans are stacked again on both ranges, on top of
            // the fb_blue and clickable spans added above.
            text.setSpan(
                BackgroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                ), word1StartIndex, word1EndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // A second foreground span for the second phrase, added after the earlier ones over
            // the same range.
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue_A700)),
                word2StartIndex,
                word2EndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            text.setSpan(
                BackgroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                ), word2StartIndex, word2EndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan
            // objects, and the phrases would only look like links.
            binding.tvSubscriptionTerms.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvSubscriptionTerms.setText(text, TextView.BufferType.SPANNABLE);
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Loads the plan list for the stored user id and language id. The progress dialog shown here
     * is dismissed in both callbacks.
     */
    fun callSubScriptionAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            apiCall.subscriptionAddOnsAPI(
                PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID),
                PreferenceHelper.getStringPreference(this@SubscriptionActivity, ConstantData.KEY_LAN_ID)
            ).enqueue(object : Callback<SubScriptionList> {
                // On a success flag the lists are filled and the adapter is built. Any other flag
                // shows the server message as an alert.
                override fun onResponse(call: Call<SubScriptionList>, response: Response<SubScriptionList>?) {
                    response?.let {
                        Utils.getInstance().dismissDialog()
                        if (response?.body()?.success == ConstantData.KEY_SUCCESS) {
                            subscriptionList = response.body()!!
                            // A success response with a null or empty details list renders nothing
                            // and leaves listPlan uninitialised, so no plan can be tapped.
                            if (subscriptionList.details != null && subscriptionList?.details?.size!! > 0) {

                                listPlan = subscriptionList?.details!!

                                // Null addons become an empty list, which keeps the add-ons button
                                // inert.
                                listAddons = subscriptionList?.addons ?: ArrayList()
                                subscribe = response.body()
                                showPlanListAdapter()
                            }
                        } else
                            Utils.showAlertMessage(context, response.body()!!.message)
                    }
                }

                // A network failure only hides the progress dialog; no message is shown to the
                // user.
                override fun onFailure(call: Call<SubScriptionList>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new layout manager and adapter each time it is called. The click callback gives the
     * tapped position within listPlan.
     */
    private fun showPlanListAdapter() {
        try {
            binding.recyclers.layoutManager = LinearLayoutManager(this)
            val adapter = SubscriptionListAdapter(
                listPlan,
                object : SubscriptionListAdapter.onItemClickListener {
                    // Blocks a new purchase while any plan is marked as purchased. With
                    // isPurchased values "0" and "1" the alert is shown. With "0", null or empty
                    // values, the position is stored and billing starts.
                    override fun onClickListener(value: Int) {
                        // Only one plan may be purchased at a time
                        val isPurchased = listPlan.any {
                            it != null
                                    && it.isPurchased != null && !it.isPurchased.isNullOrEmpty() && it.isPurchased == "1"
                        }
                        if (!isPurchased) {
                            itemPosition = value
                            selectOptions(value)
                        } else
                            Utils.showAlertMessage(
                                context,
                                getString(R.string.lbl_not_purchase)
                            )
                    }
                })
            binding.recyclers.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Asks the backend to prepare a Stripe payment for the plan at position, sending its id, the
     * Stripe key, its fee, the user id and its SKU. On success, StripePaymentActivity is opened
     * for a result with that response. position must be a valid index into listPlan.
     */
    fun callStripePayment(position: Int) {
        try {
            Utils.getInstance().showProgressDialog(context)
            apiCall.CallStripePaymentMethod(
                listPlan[position].id,
                ConstantData.KEY_STRIPE,
                listPlan[position].membershipFee.toString(),
                PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID),
                listPlan[position].membershipSKU.toString()
            ).enqueue(object : Callback<StripePaymentResponse> {
                override fun onResponse(
                    call: Call<StripePaymentResponse>,
                    response: Response<StripePaymentResponse>?
                ) {
                    response?.let {
                        Utils.getInstance().dismissDialog()
                        if (response.body()?.success == ConstantData.KEY_SUCCESS) {
                            stripeRes = response.body()
                            val i = Intent(
                                this@SubscriptionActivity,
                                StripePaymentActivity::class.java
                            )
                            i.putExtra("stripeRes", stripeRes as Serializable?)

                            startActivityForResult(i, resultCodeSubsc)
                        } else
                            Utils.showAlertMessage(context, response.body()!!.message)
                    }

                }

                override fun onFailure(call: Call<StripePaymentResponse>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only an OK result for the Stripe request code leaves for MainActivity with the FromPref
        // extra and closes this screen. Any other result keeps the user here.
        if (resultCode == Activity.RESULT_OK && requestCode == resultCodeSubsc) {
            val i = Intent(this, MainActivity::class.java)
            i.putExtra("FromPref", "FromPref")
            startActivity(i)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)

    }


    /**
     * Empty: connection results are handled by the anonymous listener passed to startConnection in
     * setupBillingClient.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
    }

    /**
     * Creates a fresh BillingClient for every plan click, with this activity as the purchase
     * listener. The field is then reused by loadAllSKUs and acknowledgePurchase.
     */
    private fun setupBillingClient(position: Int) {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        // startConnection is asynchronous, so SKUs are loaded only from the OK callback. A non-OK
        // setup result or a disconnect only logs, and the user sees no response to the tap.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    logger(
                        this@SubscriptionActivity,
                        "Setup Billing Done"
                    )
                    // The BillingClient is ready, so the SKUs can be queried.
                    loadAllSKUs(position)
                }
            }

            override fun onBillingServiceDisconnected() {
                logger(this@SubscriptionActivity, "Failed")
            }
        })
    }

    /**
     * Queries every SKU in ConstantData.skuList with a single product type, then launches the
     * purchase flow for the entry whose sku equals the selected plan's membershipSKU.
     */
    private fun loadAllSKUs(position: Int) {
        if (billingClient.isReady) {
            val params =
                SkuDetailsParams.newBuilder()
                    .setSkusList(ConstantData.skuList)
                    .setType(
                        if (Utils.getInstance().isContainSKU(listPlan[position].membershipSKU)) {
                            BillingClient.SkuType.SUBS
                        } else {
                            BillingClient.SkuType.INAPP
                        }
                    )
                    .build()


            // A null or empty details list, or a non-OK response, ends here without any feedback.
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                } else {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                        && skuDetailsList.isNotEmpty()
                    ) {
                        for (skuDetails in skuDetailsList) {
                            Log.d(
                                "querySkuDetailsAsync",
                                "name skuDetails.sku : " + skuDetails.sku + ", Name : " + listPlan[position].membershipSKU
                            )
                            // Only an exact SKU match launches the flow. If no returned entry
                            // matches, the loop ends and nothing happens.
                            if (skuDetails.sku == listPlan[position].membershipSKU) {
                                val billingFlowParams =
                                    BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build()
                                billingClient.launchBillingFlow(this, billingFlowParams)
                                // Stops after the first match so that only one billing flow is
                                // launched.
                                break
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when the client lost its connection between setup and this call; only a
            // console line is printed.
            println("Billing Client not ready")
        }
    }

    // Handles the result of any purchase flow, one-time purchase or subscription.
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // OK with a non-null list is the only case that grants a plan; every other code is handled
        // in the branches below.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            // Each completed purchase is reported to the backend, acknowledged if needed, and
            // followed by a switch to MainActivity and finish().
            for (purchase in purchases) {
                // Pending or unspecified purchases are not paid yet and grant nothing.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    logger(this@SubscriptionActivity, "Purchase not completed")
                    continue
                }
                // The token is sent to the backend only when online. When offline the purchase is
                // still acknowledged here, but the backend is not told about it.
                if (Utils.isOnline(this@SubscriptionActivity))
                    callInAppPurchase(purchase.purchaseToken)

                // Already acknowledged purchases are skipped so that an acknowledgement is not
                // repeated.
                if (!purchase.isAcknowledged)
                    acknowledgePurchase(purchase.purchaseToken)
                // showToastMessage ignores an empty debug message, so nothing appears unless the
                // billing library supplied text.
                showToastMessage(billingResult.debugMessage.toString())
                startActivity(
                    Intent(
                        this@SubscriptionActivity,
                        MainActivity::class.java
                    ).putExtra("FromPref", "FromPref")
                )
                finish()
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // On cancel the user stays on this screen and can pick a plan again.
            logger(this@SubscriptionActivity, "User Cancelled")
            logger(this@SubscriptionActivity, billingResult.debugMessage.toString())
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the item is already owned, the user is told they cannot buy again and is sent
            // to MainActivity as after a purchase.
            logger(this@SubscriptionActivity, billingResult.debugMessage.toString())
            logger(this@SubscriptionActivity, billingResult.debugMessage.toString())
            showToastMessage(getString(R.string.lbl_not_purchase))
            startActivity(
                Intent(
                    this@SubscriptionActivity,
                    MainActivity::class.java
                ).putExtra("FromPref", "FromPref")
            )
            finish()
        } else {
            // Handle any other error codes.
            showToastMessage(billingResult.debugMessage.toString())
            // Other errors keep the user on this screen after the toast and log.
            logger(this@SubscriptionActivity, billingResult.debugMessage.toString())
        }
    }

    /**
     * Uses the billingClient built in setupBillingClient, so it must run after that setup. The
     * result is only logged and is not retried.
     */
    private fun acknowledgePurchase(purchaseToken: String) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.acknowledgePurchase(params) { billingResult ->
            val debugMessage = billingResult.debugMessage
            val responseCode = billingResult.responseCode
            logger(this@SubscriptionActivity, debugMessage)
            logger(this@SubscriptionActivity, responseCode)
        }
    }

    /**
     * Skips null and empty messages so that no blank toast is shown.
     */
    private fun showToastMessage(message: String?) {
        if (message != null && message.isNotEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the purchase token to the backend together with the user id, the plan id at
     * itemPosition, the fixed value "3" and the language id. A success does nothing further.
     * Failures and exceptions are swallowed.
     */
    fun callInAppPurchase(token: String) {
        try {
            apiCall.callInAppPurchaseAPI(
                PreferenceHelper.getStringPreference(this@SubscriptionActivity, ConstantData.KEY_PREF_ID),
                listPlan[itemPosition].id,
                token,
                "3",
                PreferenceHelper.getStringPreference(this@SubscriptionActivity, ConstantData.KEY_LAN_ID)
            ).enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    response?.let {
                        try {
                            // A non-success response shows the server message as an alert, but
                            // only when that message is non-empty.
                            if (response?.body()?.success == ConstantData.KEY_SUCCESS && response.body() != null) {

                            } else if (response?.body()?.message != null && !TextUtils.isEmpty(
                                    response.body()?.message
                                )
                            )
                                Utils.showAlertMessage(
                                    context,
                                    response.body()?.message!!
                                )
                        } catch (e: Exception) {
                        }

                    }

                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plan selection currently means starting the Play Billing path for that index.
     */
    private fun selectOptions(index: Int) {
        setupBillingClient(index)
    }

    override fun onBillingServiceDisconnected() {
    }


    /**
     * Hides a stale no-internet dialog if the connection is back, then registers the connectivity
     * receiver for this foreground period.
     */
    override fun onResume() {
        super.onResume()
        try {
            val connected = Utils.getInstance().isInternetAvailable(this)
            if (connected) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (e: Exception) {
        }

    }

    /**
     * Dismisses any open progress dialog and unregisters the receiver. The catch inside
     * unRegisterNetworkBroadcast absorbs the error if it was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        Utils.getInstance().dismissDialog()
        unRegisterNetworkBroadcast()
    }

    /**
     * Register the Broadcast Receiver
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val intentFilter = IntentFilter()
            // Listens for system connectivity changes, which ConnectivityReceiver turns into
            // onNetworkConnectionChanged calls.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)

            if (mNetworkReceiver != null)
                registerReceiver(mNetworkReceiver, intentFilter)
        } catch (e: Exception) {
        }

    }

    ////// unregisterNetworkChanges
    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null)
                unregisterReceiver(mNetworkReceiver)
        } catch (e: Exception) {
        }

    }

    /**
     * Show or dismiss the Dialog Alert for Internet Connectivity
     * @param isConnected
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // No dialog is shown or dismissed while the activity is finishing, which keeps dialogs off
        // a closing window.
        if (!this@SubscriptionActivity.isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this@SubscriptionActivity)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }

    private fun setSpanClicks(
        snippet: SpannableStringBuilder,
        urlActivationNeeded: Int,
        endActivationNeeded: Int,
        urlActivationNeeded2: Int,
        endActivationNeeded2: Int
    ) {
    }
}
