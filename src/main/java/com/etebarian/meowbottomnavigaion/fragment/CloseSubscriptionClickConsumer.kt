/*
 * Restores the fragment's searching layout when the debounced close click emits. The ripple view
 * is shown with its animation stopped, the card stack, both bars, the buy overlay and the
 * find-nearby text are hidden, and the frame is shown.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.view.View

import io.reactivex.functions.Consumer

class CloseSubscriptionClickConsumer<T> internal constructor(private val callback: CallCardStackListCallback) :
    Consumer<Any> {
    override fun accept(aBoolean: Any) {
        callback.cardStackFragment.binding.rippleBackground.visibility = View.VISIBLE
        callback.cardStackFragment.binding.rippleBackground.stopRippleAnimation()
        callback.cardStackFragment.binding.linTop.visibility = View.GONE
        callback.cardStackFragment.binding.linBottom.visibility = View.GONE
        callback.cardStackFragment.binding.cardStackView.visibility = View.GONE
        callback.cardStackFragment.binding.rlBuyOption.visibility = View.GONE
        callback.cardStackFragment.binding.frmView.visibility = View.VISIBLE
        callback.cardStackFragment.binding.tvFindnearby.visibility = View.GONE
    }
}
