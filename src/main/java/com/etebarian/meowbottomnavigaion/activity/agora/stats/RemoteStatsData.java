/*
 * Holds a remote user's video delay and audio network figures, on top of the shared StatsData
 * fields. toString formats them, together with the inherited resolution, frame rate and quality
 * labels, as a multi-line text block.
 */
package com.etebarian.meowbottomnavigaion.activity.agora.stats;

import java.util.Locale;

/** A remote user's statistics. */
public class RemoteStatsData extends StatsData {
    private int videoDelay;
    private int audioNetDelay;
    private int audioNetJitter;
    private int audioLoss;
    private String audioQuality;

    /**
     * Uses the device locale for numbers. audioQuality and the inherited quality strings print as
     * null until their setters run.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "%dx%d %dfps\nQuality tx/rx: %s/%s\nVideo delay: %dms\nAudio net delay/jitter: %dms/%dms\n"
                        + "Audio loss/quality: %d%%/%s",
                getWidth(), getHeight(), getFramerate(), getSendQuality(), getRecvQuality(), videoDelay,
                audioNetDelay, audioNetJitter, audioLoss, audioQuality);
    }

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }
}
