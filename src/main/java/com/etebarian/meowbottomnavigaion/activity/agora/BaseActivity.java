/*
 * Lets subclasses run work that depends on layout once the window has been laid out, with the
 * status bar height already known.
 */
package com.etebarian.meowbottomnavigaion.activity.agora;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;


/**
 * Base of the live and call screens: once the first layout pass is done it reads the status bar
 * height into mStatusBarHeight and calls onGlobalLayoutCompleted.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected int mStatusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run only once, on the first layout
                // pass.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // getIdentifier returns 0 when the system has no such dimen, and mStatusBarHeight
                // then stays 0.
                int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (id > 0) mStatusBarHeight = getResources().getDimensionPixelSize(id);
                onGlobalLayoutCompleted();
            }
        });
    }

    /**
     * This is empty by default, and subclasses override it to run code after the first layout.
     */
    protected void onGlobalLayoutCompleted() {
    }
}
