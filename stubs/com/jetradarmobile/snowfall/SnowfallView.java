// Stand-in for the android-snowfall library's SnowfallView (not served): a plain View; no snowflakes are drawn.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SnowfallView extends View {
    public SnowfallView(Context context) { super(context); }
    /**
     * The attributes go to View unread, whereas the library reads the snowflake settings from
     * them.
     */
    public SnowfallView(Context context, AttributeSet attrs) { super(context, attrs); }
}
