/*
 * Counts activities that are started and not yet stopped across the whole app. Every listener is
 * called when the count goes from 0 to 1 (foreground) or from 1 to 0 (background). The one
 * instance is made and registered with the application on the first get; later calls return it and
 * ignore their context. Listeners sit in a copy-on-write list, so a listener may add or remove
 * listeners while being notified.
 */
package com.etebarian.meowbottomnavigaion.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells listeners when the app as a whole comes to the foreground (its first activity starts)
 * and goes to the background (its last started activity stops). The one instance watches every
 * activity of the application from the first get() on.
 */
class Foreground private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * Going from one activity to another starts the new one before the old one stops, so the count
     * goes 1, 2, 1 and no event fires.
     */
    private var startedActivities = 0

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1) {
            for (listener in listeners) listener.onBecameForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop with no counted start, such as an activity started before registration, is
        // ignored, so the count never drops below zero.
        if (startedActivities == 0) return
        startedActivities--
        if (startedActivities == 0) {
            for (listener in listeners) listener.onBecameBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var instance: Foreground? = null

        fun get(context: Context): Foreground {
            return instance ?: Foreground().also {
                instance = it
                (context.applicationContext as Application).registerActivityLifecycleCallbacks(it)
            }
        }
    }
}
