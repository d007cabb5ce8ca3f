/*
 * A shared completion listener for a Task with a Boolean result; it reads the success flag and
 * uses neither that flag nor the result.
 */
package com.etebarian.meowbottomnavigaion.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion listener for a Boolean task; neither outcome triggers any further action.
 */
internal object RemoteConfigFetchCompleteListener : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        task.isSuccessful
    }
}
