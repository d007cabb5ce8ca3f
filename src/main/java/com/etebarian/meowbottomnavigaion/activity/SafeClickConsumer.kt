/*
 * An Rx Consumer that calls the given function once per emission, always with the view passed to
 * the constructor.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.view.View
import io.reactivex.functions.Consumer

/**
 * Adapts an Rx emission to a click callback. The emitted item is ignored and the captured view is
 * passed instead.
 */
internal class SafeClickConsumer<T>(private val view: View,
                                                             private val onClick: Function1<View, Unit>) : Consumer<Any> {
    override fun accept(o: Any?) {
        onClick.invoke(view)
    }
}
