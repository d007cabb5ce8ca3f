/*
 * Base holder for the fields that local and remote user statistics share: uid, video width and
 * height, frame rate, and the send and receive quality labels. Subclasses add their own figures
 * and read these through the getters when they format themselves.
 */
package com.etebarian.meowbottomnavigaion.activity.agora.stats;

/** The call statistics of one user in a live channel, as LiveActivity fills them in. */
public abstract class StatsData {
    private int uid;
    private int width;
    private int height;
    private int framerate;
    /**
     * Quality is kept as text rather than as a number. Both labels are null until set.
     */
    private String recvQuality;
    private String sendQuality;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public String getRecvQuality() {
        return recvQuality;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }

    public String getSendQuality() {
        return sendQuality;
    }

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }
}
