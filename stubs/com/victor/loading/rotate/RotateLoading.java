// Stand-in for the rotate-loading library's RotateLoading (not served): a View that spins while started.
package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    public RotateLoading(Context context) { super(context); }
    public RotateLoading(Context context, AttributeSet attrs) { super(context, attrs); }

    public void start() {
        // The animation runs 1000 turns over 1000 seconds and then stops.
        animate().rotationBy(360f * 1000).setDuration(1000L * 1000).start();
    }

    public void stop() {
        animate().cancel();
        setRotation(0f);
    }
}
