/*
 * Hosts a hosted checkout page in a WebView and turns the page the browser lands on into this
 * activity's result. onCreate reads a serialized StripePaymentResponse from the launching intent
 * and loads its notify URL. The WebViewClient compares each finished page URL against the
 * response's success and cancel URLs, then finishes with RESULT_OK or RESULT_CANCELED. A
 * connectivity receiver is registered in onResume and unregistered in onDestroy. It calls back
 * onNetworkConnectionChanged through a static listener field set in onCreate, which shows or
 * dismisses a shared no-internet dialog.
 */
package com.etebarian.meowbottomnavigaion.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.model.stripepayment.StripePaymentResponse;
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver;
import com.etebarian.meowbottomnavigaion.utils.Utils;

public class StripePaymentActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    //Key Declaration
    private Intent intent=null;
    private WebView webView;
    private Context context;
    private ImageView ivBack;
    private StripePaymentResponse stripeRes;

    protected BroadcastReceiver mNetworkReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Layout Set
        setContentView(R.layout.activity_stripe_view);

        mNetworkReceiver = new ConnectivityReceiver();
        // The listener is a static field on ConnectivityReceiver, so whichever activity set it
        // last receives network callbacks; it is set here before the receiver is registered in
        // onResume.
        ConnectivityReceiver.connectivityReceiverListener = this;

        context = this;
        intent = getIntent();

        // Without this extra stripeRes stays null, and the success and cancel checks in
        // onPageFinished are skipped.
        if(intent.hasExtra("stripeRes")){
            stripeRes = (StripePaymentResponse) intent.getSerializableExtra("stripeRes");
        }

        ivBack = findViewById(R.id.iv_back);
        webView = (WebView) findViewById(R.id.webview);


        //Click Back Button
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the back icon reports RESULT_CANCELED with an empty intent, the
                // same result as landing on the cancel URL.
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED,returnIntent);
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("onPageFinished","Start : "+url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("onPageFinished","Finish : "+url);
                // Matching is exact apart from letter case: a URL that differs only in case
                // matches, but one with an extra query string or trailing slash does not.
                if(stripeRes!=null){
                    // Success is tested before cancel, so if both URLs were equal the purchase
                    // counts as successful; a null or empty URL never matches.
                    if(stripeRes.getSuccessUrl()!=null &&
                            stripeRes.getSuccessUrl().length()>0 &&
                            stripeRes.getSuccessUrl().equalsIgnoreCase(url)){
                        Utils.showAlertMessage(context,getString(R.string.lbl_subscribe_purchase_success));
                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK,returnIntent);
                        finish();
                    }else if(stripeRes.getCancelUrl()!=null &&
                            stripeRes.getCancelUrl().length()>0 &&
                            stripeRes.getCancelUrl().equalsIgnoreCase(url)){
                        Utils.showAlertMessage(context,getString(R.string.lbl_subscribe_purchase_fail));
                        Intent returnIntent = new Intent();
                        setResult(RESULT_CANCELED,returnIntent);
                        finish();
                    }
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // With mixed content never allowed, a secure page cannot pull in plain-HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.loadUrl(stripeRes.getNotifyUrl());


    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // If the connection is already back when the screen resumes, a dialog left from
            // earlier is dismissed before listening for further changes.
            if (Utils.getInstance().isInternetAvailable(StripePaymentActivity.this)){
                Utils.getInstance().dismissInternetDialog();
            }
            // Any exception from the check or the registration is swallowed, so resuming never
            // crashes on it.
            registerNetworkBroadcastForNougat();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterNetworkBroadcast();
    }

    /**
     * CONNECTIVITY_ACTION is only delivered to receivers registered at runtime from Android 7.0
     * on, which is why the receiver is registered in code rather than declared.
     */
    private void registerNetworkBroadcastForNougat() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (mNetworkReceiver != null) {
                registerReceiver(mNetworkReceiver, filter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered; the
     * catch absorbs that case.
     */
    private void unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // No dialog is shown or dismissed once the activity is finishing, so a closing screen does
        // not pop a window.
        if (!isFinishing()) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this);
            } else {
                Utils.getInstance().dismissInternetDialog();
            }
        }
    }
}
