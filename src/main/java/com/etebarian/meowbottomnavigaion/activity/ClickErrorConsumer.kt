/*
 * An Rx error is handled by writing a log entry with an empty tag and message; the throwable
 * itself is not recorded.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Rx error consumer: writes an empty error log entry and goes no further.
 */
internal object ClickErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("","")
    }
}
