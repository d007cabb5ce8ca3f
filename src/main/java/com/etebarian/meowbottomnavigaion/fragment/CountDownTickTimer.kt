/*
 * Count-down timer bound to a CardStackViewFragment: each tick writes the remaining time into its
 * tvTimeRemaining view, and finishing does nothing.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.os.CountDownTimer
import com.etebarian.meowbottomnavigaion.utils.Utils

//count down
open class CountDownTickTimer(
    private val fragment: CardStackViewFragment, private val timerValue: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {

    }

    /**
     * p0 is the milliseconds left, which Utils.getTimeFromSeconds formats.
     */
    override fun onTick(p0: Long) {
        fragment.binding.tvTimeRemaining.text =
            Utils.getInstance().getTimeFromSeconds(p0)
    }
}
