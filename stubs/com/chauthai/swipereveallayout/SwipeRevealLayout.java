// Stand-in for the swipe-reveal-layout library's SwipeRevealLayout (not served): a FrameLayout whose top
// (last) child slides aside on a horizontal drag to reveal the child beneath, and slides back on close.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private float downX;

    public SwipeRevealLayout(Context context) { super(context); }
    public SwipeRevealLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View secondaryView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The top view does not follow the finger: on release it slides fully open if the finger
        // ended left of its down point, else closed, unlike the library's drag and settle.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (event.getX() - downX < 0) open(true); else close(true);
        }
        return true;
    }

    private void open(boolean animation) {
        View main = mainView();
        View secondary = secondaryView();
        if (main == null || secondary == null) return;
        move(main, -secondary.getWidth(), animation);
    }

    public void close(boolean animation) {
        View main = mainView();
        if (main == null) return;
        move(main, 0, animation);
    }

    private static void move(View view, float x, boolean animation) {
        if (animation) view.animate().translationX(x).start();
        else view.setTranslationX(x);
    }
}
