/*
 * Rx error handler that writes an error-level log entry for each Throwable it receives and does
 * not rethrow.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.util.Log
import io.reactivex.functions.Consumer

//favorite Error Consumer
object FavoriteErrorConsumer :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("", "")
    }
}
