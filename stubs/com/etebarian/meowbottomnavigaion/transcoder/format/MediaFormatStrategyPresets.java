// Stand-in: the transcoder's format presets (no codec runs on this host; see MediaTranscoder).
package com.etebarian.meowbottomnavigaion.transcoder.format;

/** Named output formats for MediaTranscoder. */
public class MediaFormatStrategyPresets {
    /** 720p output at the given video and audio bit rates and audio channel count. */
    public static MediaFormatStrategy createAndroid720pStrategy(int videoBitrate, int audioBitrate, int audioChannels) {
        // The bit rates and channel count are ignored, and the strategy holds nothing.
        return new MediaFormatStrategy() {
        };
    }
}
