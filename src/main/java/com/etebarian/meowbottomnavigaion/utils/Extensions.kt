package com.etebarian.meowbottomnavigaion.utils

import android.app.Activity
import android.util.Log

/**
 * The tag is the activity's class name relative to the app package.
 */
fun Activity.logger(message: String) {
    Log.d(this.localClassName, message)
}
fun Activity.logger(message: Int) {
    Log.d(this.localClassName, message.toString())
}
