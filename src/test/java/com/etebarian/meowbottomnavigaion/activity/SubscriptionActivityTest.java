/*
 * Covers three subscription paths for a logged-in user. The plans screen must list both paid plans
 * from the backend. Starting a payment must open the payment page with the session's notify URL,
 * and reaching the cancel URL must finish that page as cancelled. The drawer's my-subscription
 * page must show the free plan's amounts.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.model.stripepayment.StripePaymentResponse;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The plans screen lists the backend's paid plans, the Stripe page reports a cancelled payment, and my subscription shows the plan's amounts. */
public class SubscriptionActivityTest extends JobTestBase {

    @Test
    public void listsPlans() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Wes", "Male"), email);
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        waitUntil("the paid plans", () -> {
            // Both plan names must appear in the screen's text. The wait covers the plans arriving
            // from the backend.
            String shown = texts(plans.getWindow().getDecorView());
            return shown.contains("Gold") && shown.contains("Platinum");
        });
    }

    @Test
    public void stripePageReportsCancel() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Vic", "Male"), email);
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        waitUntil("the paid plans", () -> texts(plans.getWindow().getDecorView()).contains("Gold"));
        // Calls the payment entry point directly with 0 instead of clicking a plan row.
        plans.callStripePayment(0);
        Intent[] next = new Intent[1];
        waitUntil("the Stripe page", () -> (next[0] = nextStarted(plans)) != null);
        // The session the backend returned travels in the stripeRes extra. Its notify and cancel
        // URLs drive both assertions below.
        StripePaymentResponse session = (StripePaymentResponse) next[0].getSerializableExtra("stripeRes");
        StripePaymentActivity page = Robolectric.buildActivity(StripePaymentActivity.class, next[0]).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The payment page's first load must be the session's notify URL.
        assertEquals(session.getNotifyUrl(), shadowOf(web).getLastLoadedUrl());
        // Robolectric does not run page loads, so the page-finished callback is called by hand
        // with the cancel URL to stand for the page reaching it.
        shadowOf(web).getWebViewClient().onPageFinished(web, session.getCancelUrl());
        assertTrue(page.isFinishing());
        // A cancelled payment must finish with RESULT_CANCELED so the caller can tell it from a
        // success.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void mySubscriptionShowsPlanAmounts() throws Exception {
        MainActivity home = openHome("Xia", "Female");
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_user_subcribtion));
        waitUntil("the free plan's amounts", () -> {
            String shown = texts(home.getWindow().getDecorView());
            // The newlines mean each label and its value are separate pieces of text in this
            // order. The expected amounts are 15 for the radius and 10 streaming minutes.
            return shown.contains("GPS location within miles of your current radius\n15\n")
                    && shown.contains("Live streaming minutes\n10 minutes left\n");
        });
    }
}
