// Stand-in for Agora RTC's io.agora.rtc.video.BeautyOptions (the served SDK is native-only): beauty-filter settings.
package io.agora.rtc.video;

public class BeautyOptions {
    /**
     * Agora also defines LOW and HIGH contrast; only NORMAL is here.
     */
    public static final int LIGHTENING_CONTRAST_NORMAL = 1;
    public int lighteningContrastLevel;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;

    public BeautyOptions(int lighteningContrastLevel, float lighteningLevel, float smoothnessLevel, float rednessLevel) {
        this.lighteningContrastLevel = lighteningContrastLevel;
        this.lighteningLevel = lighteningLevel;
        this.smoothnessLevel = smoothnessLevel;
        this.rednessLevel = rednessLevel;
    }
}
