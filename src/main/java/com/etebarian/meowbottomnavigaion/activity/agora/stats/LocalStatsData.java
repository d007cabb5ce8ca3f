/*
 * Holds the local user's send and receive bitrates, last-mile delay, CPU use and packet loss, on
 * top of the shared StatsData fields. Values come in through the setters and are read back only by
 * toString. toString combines them with the inherited resolution, frame rate and quality getters
 * into a multi-line text block.
 */
package com.etebarian.meowbottomnavigaion.activity.agora.stats;

import java.util.Locale;

/** The local user's statistics. */
public class LocalStatsData extends StatsData {
    private int lastMileDelay;
    private int videoSendBitrate;
    private int videoRecvBitrate;
    private int audioSendBitrate;
    private int audioRecvBitrate;
    /**
     * Both CPU values are kept as doubles so they can show a fractional percent.
     */
    private double cpuTotal;
    private double cpuApp;
    private int sendLoss;
    private int recvLoss;

    /**
     * Numbers are formatted in the device locale. The CPU values print with one decimal and a
     * literal percent sign, with the app value before the total. The quality strings print as null
     * until they are set.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "%dx%d %dfps\nLastMile delay: %dms\nVideo send/recv: %dkbps/%dkbps\nAudio send/recv: %dkbps/%dkbps\n"
                        + "CPU: app/total %.1f%%/%.1f%%\nQuality tx/rx: %s/%s\nLoss tx/rx: %d%%/%d%%",
                getWidth(), getHeight(), getFramerate(), lastMileDelay, videoSendBitrate, videoRecvBitrate,
                audioSendBitrate, audioRecvBitrate, cpuApp, cpuTotal, getSendQuality(), getRecvQuality(), sendLoss, recvLoss);
    }

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public void setVideoSendBitrate(int videoSendBitrate) {
        this.videoSendBitrate = videoSendBitrate;
    }

    public void setVideoRecvBitrate(int videoRecvBitrate) {
        this.videoRecvBitrate = videoRecvBitrate;
    }

    public void setAudioSendBitrate(int audioSendBitrate) {
        this.audioSendBitrate = audioSendBitrate;
    }

    public void setAudioRecvBitrate(int audioRecvBitrate) {
        this.audioRecvBitrate = audioRecvBitrate;
    }

    public void setCpuTotal(double cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public void setCpuApp(double cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setSendLoss(int sendLoss) {
        this.sendLoss = sendLoss;
    }

    public void setRecvLoss(int recvLoss) {
        this.recvLoss = recvLoss;
    }
}
