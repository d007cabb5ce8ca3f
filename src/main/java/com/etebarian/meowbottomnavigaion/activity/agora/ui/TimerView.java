/*
 * Extends ViewUpdater and wraps its isRunning, startTimer and stopTimer, supplying the text for
 * each update as the time elapsed since the start. startTimer records the start moment only when
 * the timer is not already running. stopTimer freezes the elapsed value. getTextUpdate reads
 * either the live value or the frozen one. Every non-empty text change is passed on to the
 * TimerInterface.
 */
package com.etebarian.meowbottomnavigaion.activity.agora.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.etebarian.meowbottomnavigaion.interfaces.TimerInterface;

import java.util.Locale;

/**
 * The broadcast timer: shows the time since startTimer as "HH:MM:SS", refreshed every second,
 * and hands each shown value to the TimerInterface.
 */
public class TimerView extends ViewUpdater {

    private TimerInterface mTimerInterface;
    private long mStartedAt = 0;
    private long mElapsed = 0;

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimerInterface(TimerInterface timerInterface) {
        mTimerInterface = timerInterface;
    }

    @Override
    public synchronized void startTimer(long timeCounterRefreshInterval) {
        // A second start while the timer runs keeps the original start time, so the count does not
        // reset.
        if (!isRunning()) {
            mStartedAt = System.currentTimeMillis();
            mElapsed = 0;
        }
        super.startTimer(timeCounterRefreshInterval);
    }

    @Override
    public synchronized void stopTimer() {
        // The elapsed time is frozen before the parent stops, because isRunning must still be true
        // here.
        if (isRunning()) mElapsed = System.currentTimeMillis() - mStartedAt;
        super.stopTimer();
    }

    @Override
    public String getTextUpdate() {
        long elapsed = isRunning() ? System.currentTimeMillis() - mStartedAt : mElapsed;
        // Sub-second time is dropped. For example, 3,725,400 ms gives 3725 s, shown as 01:02:05.
        // Hours are not wrapped at 24.
        long seconds = elapsed / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mTimerInterface != null && text.length() > 0) mTimerInterface.timerCallback(text.toString());
    }
}
