/*
 * Handles the billing library's purchase acknowledgement result by reading its response code and
 * debug message, and does nothing more with them.
 */
package com.etebarian.meowbottomnavigaion.fragment

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

internal object AcknowledgePurchaseListener : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        result.responseCode
        result.debugMessage
    }
}
