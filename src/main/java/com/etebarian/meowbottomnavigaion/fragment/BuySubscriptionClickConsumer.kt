/*
 * Starts the subscription screen from the card-stack fragment each time the debounced
 * buy-subscription click stream, subscribed in the card-list callback, emits.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.content.Intent

import com.etebarian.meowbottomnavigaion.activity.SubscriptionActivity

import io.reactivex.functions.Consumer

class BuySubscriptionClickConsumer<T> internal constructor(private val callback: CallCardStackListCallback) :
    Consumer<Any> {
    /**
     * The emitted value is ignored, and every click that passes the debounce starts a new
     * activity.
     */
    override fun accept(aBoolean: Any) {
        val intent = Intent(callback.cardStackFragment.requireContext(), SubscriptionActivity::class.java)
        intent.putExtra("isFromPref", false)
        callback.cardStackFragment.startActivity(intent)
    }
}
