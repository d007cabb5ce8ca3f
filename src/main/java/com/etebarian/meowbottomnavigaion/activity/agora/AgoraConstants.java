/*
 * Holds the fixed choices for video size, mirroring and beauty settings.
 */
package com.etebarian.meowbottomnavigaion.activity.agora;

import io.agora.rtc.Constants;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

/** Video settings of the live screen; EngineConfig's indexes point into these arrays. */
public class AgoraConstants {
    /**
     * The array order is the index order: index 0 is 640x360 and index 3 is 1280x720, so
     * reordering changes what a stored index selects.
     */
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_480x360,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VD_1280x720
    };

    public static final int[] VIDEO_MIRROR_MODES = new int[]{
            Constants.VIDEO_MIRROR_MODE_AUTO,
            Constants.VIDEO_MIRROR_MODE_ENABLED,
            Constants.VIDEO_MIRROR_MODE_DISABLED,
    };

    /**
     * The floats are the lightening, smoothness and redness levels passed to BeautyOptions, each
     * on a 0 to 1 scale.
     */
    public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(
            BeautyOptions.LIGHTENING_CONTRAST_NORMAL, 0.7f, 0.5f, 0.1f);
}
