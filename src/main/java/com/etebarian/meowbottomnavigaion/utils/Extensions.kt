/*
 * Debug-logs a text or numeric message, tagged with the activity's class name as returned by
 * localClassName.
 */
package com.etebarian.meowbottomnavigaion.utils

import android.app.Activity
import android.util.Log

fun logger(activity: Activity, message: String) {
    Log.d(activity.localClassName, message)
}
fun logger(activity: Activity, message: Int) {
    Log.d(activity.localClassName, message.toString())
}
