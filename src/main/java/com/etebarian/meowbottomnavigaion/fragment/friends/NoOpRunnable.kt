/*
 * A Runnable whose run does nothing, for callers that need one.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

object NoOpRunnable : Runnable {
    override fun run() {
        // No op
    }
}
