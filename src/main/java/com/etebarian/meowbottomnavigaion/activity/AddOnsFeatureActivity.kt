/*
 * Shows the add-ons passed in through the launching intent and lets the user buy one that is not
 * yet purchased, through the Play Billing Library. Tapping an unpurchased row stores its position
 * and builds a BillingClient. Once connected, the client queries in-app SKU details and launches
 * the purchase flow for the SKU equal to that add-on's membershipSKU, which is remembered in
 * purchaseSKU. onPurchasesUpdated then consumes the matching purchase, reports each token to the
 * server for the add-on at itemPosition, acknowledges it and closes the screen. A second path,
 * callStripePayment, asks the server for payment data and opens StripePaymentActivity, returning
 * to MainActivity on RESULT_OK. A connectivity receiver shows or hides an offline dialog while the
 * screen is open.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.AddOnsListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityAddonsfeatureBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.stripepayment.StripePaymentResponse
import com.etebarian.meowbottomnavigaion.model.subscription2.Addon
import com.etebarian.meowbottomnavigaion.model.subscription2.SubScriptionList
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The class itself is the PurchasesUpdatedListener handed to each BillingClient in
 * setupBillingClient, so all purchase results come back to onPurchasesUpdated. It is also
 * installed as the static ConnectivityReceiver listener in onCreate.
 */
class AddOnsFeatureActivity : BaseActivity(), PurchasesUpdatedListener,
    BillingClientStateListener,
    ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Created in onCreate, registered in every onResume and unregistered in onDestroy.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null

    private var multiDex: MuldexApplication? = null
    private lateinit var binding: ActivityAddonsfeatureBinding
    private lateinit var subscriptionList: SubScriptionList
    private lateinit var context: Context
    private lateinit var apiCall: ApiCall
    /**
     * Assigned only when the intent's add-on list is non-null and non-empty. Otherwise it stays
     * uninitialized, and the first read inside showPlanListAdapter throws; that try block catches
     * the exception, so no adapter is set.
     */
    private lateinit var listAddons: List<Addon>
    private var stripeRes: StripePaymentResponse? = null
    /**
     * Request code used to start StripePaymentActivity; onActivityResult reacts only when the
     * returned requestCode equals it.
     */
    private var resultCodeSubsc = 1001
    private lateinit var billingClient: BillingClient
    /**
     * Set just before the billing flow launches, and compared later against each consumable's
     * first SKU to pick the token to consume.
     */
    private var purchaseSKU = ""
    /**
     * Position of the last tapped, unpurchased add-on. callInAppPurchase reads it to send that
     * add-on's id with the purchase token.
     */
    private var itemPosition = 0
    /**
     * The order matters here: the binding must exist before the RecyclerView is decorated, and the
     * receiver is created here so that onResume has one to register.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addonsfeature)
        val itemDecoration = ItemOffsetDecoration(this, R.dimen.dim_7)
        binding.recyclers.addItemDecoration(itemDecoration)
        mNetworkReceiver = ConnectivityReceiver()
        // The listener is a static field on ConnectivityReceiver, so its connectivity callbacks
        // reach this activity through onNetworkConnectionChanged.
        ConnectivityReceiver.connectivityReceiverListener = this
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)

        val bundle = intent.extras
        // The intent extras must carry a SubScriptionList under "AddOns". A missing bundle makes
        // the !! throw and stops onCreate.
        subscriptionList = bundle!!.getSerializable("AddOns") as SubScriptionList
        context = this
        apiCall = RetrofitAPI.apiCreate()

        if (subscriptionList.addons != null) {
            if (subscriptionList.addons!!.isNotEmpty()) {
                listAddons = subscriptionList.addons!!
            }
        }

        binding.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        // Runs last so that listAddons has already been filled from the bundle.
        showPlanListAdapter()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Builds the list with a vertical LinearLayoutManager and a click callback. Only rows whose
     * isPurchased is exactly "0" start a purchase.
     */
    private fun showPlanListAdapter() {
        try {
            binding.recyclers.layoutManager = LinearLayoutManager(this)
            val addOnsListAdapter =
                AddOnsListAdapter(listAddons, object : AddOnsListAdapter.onItemClickListener {
                    override fun onClickListener(position: Int) {
                        // A null isPurchased, or any value other than "0" such as "1", shows the
                        // not-purchasable alert. Only "0" records itemPosition and starts billing.
                        if (listAddons[position].isPurchased != null) {
                            if (listAddons[position].isPurchased != null && listAddons[position].isPurchased == "0") {
                                itemPosition = position
                                selectOptions(position)
                            }else{
                                Utils.showAlertMessage(
                                    this@AddOnsFeatureActivity,
                                    getString(R.string.lbl_not_addons_purchase)
                                )
                            }
                        }else{
                            Utils.showAlertMessage(
                                this@AddOnsFeatureActivity,
                                getString(R.string.lbl_not_addons_purchase)
                            )
                        }
                    }


                })
            binding.recyclers.adapter = addOnsListAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the add-on's id, fee and SKU, the KEY_STRIPE constant and the stored user id to the
     * server. It shows a progress dialog until either callback runs.
     */
    fun callStripePayment(position: Int) {
        try {
            Utils.getInstance().showProgressDialog(context)
            val call =
                apiCall.CallStripePaymentMethod(
                    listAddons[position].id,
                    ConstantData.KEY_STRIPE,
                    listAddons[position].membershipFee.toString(),
                    PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID),
                    listAddons[position].membershipSKU.toString()
                )
            call.enqueue(object : Callback<StripePaymentResponse> {
                override fun onResponse(
                    call: Call<StripePaymentResponse>,
                    response: Response<StripePaymentResponse>
                ) {
                    if (response != null) {
                        Utils.getInstance().dismissDialog()

                        // Only a body whose success equals KEY_SUCCESS opens the payment screen.
                        // Any other reply shows the server's message.
                        if (response.body()?.success != null && response.body()?.success == ConstantData.KEY_SUCCESS) {
                            stripeRes = response.body()
                            val intent =
                                Intent(this@AddOnsFeatureActivity, StripePaymentActivity::class.java)
                            intent.putExtra("stripeRes", stripeRes)
                            // Starts the screen with resultCodeSubsc so that onActivityResult can
                            // recognize its result.
                            startActivityForResult(intent, resultCodeSubsc)
                        } else {
                            Utils.showAlertMessage(context, response.body()!!.message)
                        }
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

    /**
     * Both checks must pass: a RESULT_OK from any other request code, or a cancelled payment,
     * leaves this screen open. On success it opens MainActivity with the "FromPref" extra and
     * closes itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == RESULT_OK) {
            if (requestCode == resultCodeSubsc) {
                val screen = Intent(this, MainActivity::class.java)
                screen.putExtra("FromPref", "FromPref")
                startActivity(screen)
                finish()
            }

        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A new BillingClient is built on every tap. enablePendingPurchases is required by the library
     * before build. startConnection is asynchronous, so the SKU lookup waits for the anonymous
     * listener's OK result, and a failed setup only logs.
     */
    private fun setupBillingClient(selectedPosition: Int) {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    logger(this@AddOnsFeatureActivity, "Setup Billing Done")
                    // The BillingClient is ready, look up the selected add-on.
                    loadAllSKUs(selectedPosition)
                }
            }

            override fun onBillingServiceDisconnected() {
                logger(this@AddOnsFeatureActivity, "Failed")
            }
        })
    }

    /**
     * Queries every SKU in ConstantData.skuList as INAPP, then launches the flow for the first
     * returned SKU equal to the selected add-on's membershipSKU. When the client is not ready, or
     * nothing matches, no purchase screen appears.
     */
    private fun loadAllSKUs(position: Int) = if (billingClient.isReady) {

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(ConstantData.skuList)
            .setType(BillingClient.SkuType.INAPP)
            .build()

        billingClient.querySkuDetailsAsync(
            params
        ) { billingResult, skuDetailsList ->
            // Process the result.
            if (skuDetailsList != null) {

                if (skuDetailsList.isNotEmpty()) {
                    if (billingResult.responseCode == BillingResponseCode.OK
                        && skuDetailsList.isNotEmpty()
                    ) {

                        for (skuDetails in skuDetailsList) {
                            Log.d(
                                "querySkuDetailsAsync",
                                "name skuDetails.sku : " + skuDetails.sku
                            )
                            Log.d(
                                "querySkuDetailsAsync",
                                "name skuDetails.originalPrice : " + skuDetails.originalPrice
                            )
                            Log.d(
                                "querySkuDetailsAsync",
                                "name skuDetails.title : " + skuDetails.title
                            )
                            Log.d(
                                "querySkuDetailsAsync",
                                "name skuDetails.price : " + skuDetails.price
                            )
                            Log.d(
                                "querySkuDetailsAsync",
                                "name skuDetails.type : " + skuDetails.type
                            )
                            Log.d("querySkuDetailsAsync", "-------------------------------")

                            // Example: if the query returns SKUs a, b and c and
                            // listAddons[position].membershipSKU equals b, the flow launches for b
                            // and the break skips c.
                            if (skuDetails.sku == (listAddons[position].membershipSKU)) {
                                Log.d(
                                    "querySkuDetailsAsync",
                                    "listAddons[position].membershipSKU is " + listAddons[position].membershipSKU
                                )
                                val flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build()

                                // Stored before launchBillingFlow because the purchase result
                                // arrives later in onPurchasesUpdated, and
                                // handleConsumablePurchasesAsync needs this SKU to find the right
                                // token.
                                purchaseSKU = listAddons[position].membershipSKU
                                billingClient.launchBillingFlow(this, flowParams)
                                break
                            }
                        }


                    }
                }
            }

        }


    } else {
        println("Billing Client not ready")
    }


    /**
     * With OK, a non-null list and a live activity, consumption starts asynchronously. Then each
     * purchase is reported to the server when online, acknowledged and toasted, and the activity
     * finishes while those async calls may still be running. USER_CANCELED logs and toasts,
     * ITEM_ALREADY_OWNED only logs, and any other code is ignored.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>?
    )
    {

        if (billingResult.responseCode == BillingResponseCode.OK && purchasesList != null && !isFinishing) {
            // processPurchases returns immediately after launching on Dispatchers.IO, so the loop
            // below runs without waiting for consumption.
            processPurchases(purchasesList.toSet())

            for (purchase in purchasesList) {
                // Send the purchase token to the server

                if (Utils.isOnline(this)) {
                    // When offline, the server report for this token is skipped and nothing here
                    // queues it for later.
                    callInAppPurchase(purchase.purchaseToken)
                }
                // Acknowledges whether or not the server call was made.
                acknowledgePurchase(purchase.purchaseToken)
                showToastMessage(billingResult.debugMessage.toString())
            }
            finish()

        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            // Handle the cancelled purchase
            logger(this, "User Cancelled")
            logger(this, billingResult.debugMessage.toString())
            showToastMessage(billingResult.debugMessage.toString())

        } else if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Handle the already Owned item purchase
            logger(this, billingResult.debugMessage.toString())
            logger(this, billingResult.debugMessage.toString())
        }
    }

    /**
     * Sends the token to BillingClient.acknowledgePurchase and only logs the resulting debug
     * message and response code.
     */
    private fun acknowledgePurchase(
        purchaseToken: String
    ) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        billingClient.acknowledgePurchase(
            acknowledgePurchaseParams
        ) { billingResult ->
            logger(this, billingResult.debugMessage)
            logger(this, billingResult.responseCode)
        }
    }

    //    Show Toast Message
    private fun showToastMessage(message: String?) {
        // A null or empty message, such as an empty debugMessage, shows nothing.
        if (!message.isNullOrEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

        }
    }

    override fun onBillingServiceDisconnected() {
        TODO("not implemented")
    }

    /**
     * On an OK setup it queries INAPP details for ConstantData.skuList through
     * querySkuDetailsAsync below.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetailsAsync(SkuType.INAPP, ConstantData.skuList)
        }
    }

    /**
     * A non-OK result only logs its debug message. A null list on success is treated as empty, so
     * nothing is iterated.
     */
    private fun querySkuDetailsAsync(
        @SkuType skuType: String, skuList: List<String>
    ) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()

        Log.d("querySkuDetailsAsync", "querySkuDetailsAsync for $skuType")
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e(
                    "querySkuDetailsAsync", billingResult.debugMessage
                )
            } else {
                val newSkuDetailsList: List<SkuDetails> = skuDetailsList ?: emptyList()

                if (newSkuDetailsList.isNotEmpty()) {

                    if (skuDetailsList != null) {

                        for (skuDetails in skuDetailsList) {
                            CoroutineScope(Dispatchers.IO + Job()).launch {
                            }
                        }
                    }

                }
            }


        }
    }

    // Splits the purchases into consumables and the rest and consumes the matching one on the main thread
    private fun processPurchases(purchasesResult: Set<Purchase>) = CoroutineScope(Dispatchers.IO).launch {
        Log.d("processPurchases", "processPurchases called")
        // Copying into a HashSet collapses purchases that compare equal before they are split.
        val purchases: MutableSet<Purchase> = HashSet(purchasesResult.size)
        purchases.addAll(purchasesResult)
        Log.d("processPurchases", "processPurchases newBatch content $purchasesResult")
        for (purchase in purchasesResult) {
            // Pending purchases are only logged here. They still go through the split and
            // consumption below.
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                Log.d("processPurchases", "Received a pending purchase of SKU: ${purchase.skus[0]}")
            }
        }

        // Only each purchase's first SKU is checked. Purchases whose first SKU is in
        // ConstantData.skuList count as consumables.
        val (consumables, nonConsumables) = purchases.partition {
            ConstantData.skuList.contains(it.skus[0])
        }

        // Switches to the main thread before consuming, so consumeAsync and the listener's
        // finish() are started from there.
        withContext(Dispatchers.Main.immediate) {
            handleConsumablePurchasesAsync(consumables)
        }
    }

    /**
     * Consume the purchase.
     */
    fun handleConsumablePurchasesAsync(consumables: List<Purchase>) {

        Log.d("handleConsumable", "handleConsumablePurchasesAsync called")
        consumables.forEach { purchase ->
            Log.d("handleConsumable", "handleConsumablePurchasesAsync foreach it is $purchase")


        }

        // Stays at its initial value unless a consumable's first SKU equals purchaseSKU. In that
        // case the initial value is what goes to consumeAsync.
        var selectedToken = ""

        // Find the token of the purchase matching the selected SKU
        if (consumables.isNotEmpty()) {

            // Linear scan where the first match wins. For example, with consumables [A, B] and
            // purchaseSKU equal to B's SKU, B's token is selected.
            for (i in 0..(consumables.size-1)) {

                if (consumables[i].skus[0] == purchaseSKU) {

                    selectedToken = consumables[i].purchaseToken
                    break
                }
            }
        }
        val consumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(selectedToken)

        // On an OK result the activity finishes. On any other result the error is only logged and
        // the screen stays open.
        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                // Handle the error.
                Log.w("handleConsumable", billingResult.debugMessage)
            } else {
                finish()
            }
        }
        billingClient.consumeAsync(consumeParams.build(), listener)
    }

    /**
     * Reports a completed purchase with the stored user id, the id of the add-on at itemPosition,
     * the token, the fixed value "3" and the stored language id. Success is silent, and a network
     * failure is ignored.
     */
    fun callInAppPurchase(token: String) {
        try {
            val call = apiCall.callInAppPurchaseAPI(
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
                listAddons[itemPosition].id,
                token,
                "3",
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
            call.enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    if (response != null) {
                        try {
                            // An alert appears only when the call did not succeed and the body
                            // carries a non-empty message. Exceptions while reading the response
                            // are swallowed.
                            if (response.body()?.success == null || response.body()?.success != ConstantData.KEY_SUCCESS || response.body() == null) {
                                if (response.body()?.message != null) {
                                    if (!TextUtils.isEmpty(response.body()?.message)) {
                                        Utils.showAlertMessage(
                                            context,
                                            response.body()?.message!!
                                        )
                                    }
                                }
                            }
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
     * Only hands the tapped position to setupBillingClient, which later passes it on to
     * loadAllSKUs.
     */
    private fun selectOptions(position: Int) {
        setupBillingClient(position)
    }

    /**
     * Clears the offline dialog if the network is back, then registers the connectivity receiver.
     * Errors from either step are swallowed.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            // register connection status listener
            registerNetworkBroadcastForNougat()

        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkBroadcast()
    }

    /**
     * Listens for ConnectivityManager.CONNECTIVITY_ACTION with the receiver made in onCreate. A
     * null receiver skips registration, and registration errors are swallowed.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            mNetworkReceiver?.let {
                registerReceiver(it, intentFilter)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, and that exception is swallowed
     * here.
     */
    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ignored while the activity is finishing. A lost connection shows the offline dialog, and a
     * restored one dismisses it.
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
