/*
 * Keeps a text view showing a stored string and re-applies that string on a schedule from a
 * background executor. startTimer creates a single-thread scheduled executor only when none
 * exists, falls back to the default timer provider, shows the stored text at once and records the
 * start time. Each tick posts setText to the main looper. stopTimer shuts the executor down,
 * clears the reference and shows the text once more. startTimer, stopTimer and isRunning
 * synchronize on the view, and a non-null mTimerThread is the shared sign that the timer is
 * running.
 */
package com.etebarian.meowbottomnavigaion.activity.agora.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
 *   Custom view to help updating a TextView
 */
public class ViewUpdater extends AppCompatTextView {

    public interface TimerProvider {
        long getTimecode();
        long getDuration(); // return -1 if not set
    }

    /**
     * Interval in milliseconds used by the no-argument startTimer().
     */
    public final static long DEFAULT_REFRESH_INTERVAL = 1000;

    private TimerProvider mDefaultTimerProvider;
    private TimerProvider mTimerProvider;
    /**
     * mTimerStart is overwritten on every successful start, and a duration of -1 means unset, the
     * same convention as TimerProvider.getDuration.
     */
    private long mTimerStart = 0, mTimerDuration = -1;
    private String mTextUpdate = "";

    private ScheduledExecutorService mTimerThread = null;

    public ViewUpdater(Context context) {
        super(context);
        init();
    }

    public ViewUpdater(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only stores the text; the displayed text changes at the next tick, start or stop, because
     * invalidate just redraws what is already set.
     */
    public void setTextUpdate (String textUpdate) {
        mTextUpdate = textUpdate;
        invalidate();
    }
    public String getTextUpdate() { return mTextUpdate; }

    private void init() {
        mTimerProvider = null;
        // The default provider reports milliseconds since mTimerStart, e.g. started at 10000 with
        // the clock at 12500 gives 2500, and never a duration.
        mDefaultTimerProvider = new TimerProvider() {
            @Override
            public long getTimecode() { return System.currentTimeMillis() - mTimerStart; }
            @Override
            public long getDuration() { return -1; }
        };
    }

    public long getTimerDuration () { return mTimerDuration; }
    public void setTimerDuration (long timerDuration) { mTimerDuration = timerDuration; }

    public void startTimer() {
        startTimer(DEFAULT_REFRESH_INTERVAL);
    }

    public synchronized void startTimer (long timeCounterRefreshInterval) {

        // A second start while running is ignored, so the first call's interval stays in force.
        if(mTimerThread != null)
            return;

        if(mTimerProvider == null)
            mTimerProvider = mDefaultTimerProvider;

        setText(getTextUpdate());
        mTimerStart = System.currentTimeMillis(); // reset

        mTimerThread = Executors.newSingleThreadScheduledExecutor();
        // With fixed delay, the first tick comes one interval after start and each later tick one
        // interval after the previous run ends, e.g. about 1000 ms, 2000 ms and so on for the
        // default.
        mTimerThread.scheduleWithFixedDelay( new Runnable() {
            @Override
            public void run() {
                Log.e("tagViewUpdater", "new Handler(Looper.getMainLooper()) getTextUpdate() "+getTextUpdate());
                // Views may only be changed on the main thread, so the executor thread hands
                // setText over to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("tagViewUpdater", "new Handler(Looper.getMainLooper()) INSIDE ** getTextUpdate() "+getTextUpdate());
                        setText(getTextUpdate());
                    }
                });
            }
        }, timeCounterRefreshInterval, timeCounterRefreshInterval, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopTimer () {
        Log.e("tagViewUpdater", "ViewUpdater stopTimer() called ************************** ");
        if(mTimerThread == null)
            return;
        Log.e("tagViewUpdater", "ViewUpdater stopTimer() mTimerThread.shutdown(); called ************************** ");
        // shutdown stops further ticks, but an update already posted to the main thread can still
        // run; it sets the same stored text.
        mTimerThread.shutdown();
        // Clearing the reference lets a later startTimer create a new executor and lets isRunning
        // report false.
        mTimerThread = null;
        setText(getTextUpdate());
    }

    public synchronized boolean isRunning() { return mTimerThread != null; }
}
