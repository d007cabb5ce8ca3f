// Stand-in: the transcoder's output format (no codec runs on this host; see MediaTranscoder).
package com.etebarian.meowbottomnavigaion.transcoder.format;

/** The target format of a transcode. */
public interface MediaFormatStrategy {
}
