/*
 * Bridges an Rx click stream to a callback, passing the stored view and ignoring each emitted
 * item.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.view.View
import io.reactivex.functions.Consumer

/**
 * Rx Click Listener
 * */
class SafeOnClickConsumer(
    private val view: View,
    val onClick: (View) -> Unit
) : Consumer<Any> {
    override fun accept(o: Any) {
        onClick(view)
    }

}
