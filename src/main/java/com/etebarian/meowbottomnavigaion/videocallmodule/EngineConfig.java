/*
 * Holds the state of one call session: the local uid, the channel name, the outgoing or incoming
 * call invitation and the chosen video dimensions. The event handler writes mUid into it when a
 * channel join succeeds, and reset() clears only the per-call fields between calls.
 */
package com.etebarian.meowbottomnavigaion.videocallmodule;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

public class EngineConfig {


    /**
     * Set by the RTC join-success callback in MyEngineEventHandler, so it holds the uid of the
     * last channel join that succeeded.
     */
    public int mUid;
    public String mChannel;
    /**
     * Outgoing call invitation; reset() sets it back to null.
     */
    public LocalInvitation mInvitation;
    /**
     * Incoming call invitation; reset() sets it back to null.
     */
    public RemoteInvitation mRemoteInvitation;

    public VideoEncoderConfiguration.VideoDimensions mVideoDimension;

    /**
     * These index fields start at 0 and are exposed only through getters.
     */
    private int mVideoDimenIndex = 0;
    private int mMirrorLocalIndex = 0;
    private int mMirrorRemoteIndex = 0;
    private int mMirrorEncodeIndex = 0;

    public int getVideoDimenIndex() {
        return mVideoDimenIndex;
    }

    public int getMirrorLocalIndex() {
        return mMirrorLocalIndex;
    }

    public int getMirrorRemoteIndex() {
        return mMirrorRemoteIndex;
    }

    public int getMirrorEncodeIndex() {
        return mMirrorEncodeIndex;
    }

    public void setChannelName(String channel) {
        mChannel = channel;
    }

    /**
     * Drops both invitations and the channel name, but keeps mUid and mVideoDimension for the next
     * call.
     */
    public void reset() {
        mInvitation = null;
        mRemoteInvitation = null;
        mChannel = null;
    }
}
