// Stand-in for the fullscreenvideoview library's DeviceDimensionsManager (not served): dp to pixels.
package bg.devlabs.fullscreenvideoview;

import android.content.Context;

public class DeviceDimensionsManager {
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }
}
