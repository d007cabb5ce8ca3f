/*
 * Declares callbacks for real-time video engine events, matching IRtcEngineEventHandler methods so
 * activities can receive them. RtcBaseActivity and RtcBaseOneToOneActivity declare it but stay
 * abstract, leaving each callback to their subclasses.
 */
package com.etebarian.meowbottomnavigaion.activity.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface EventHandler {
    /**
     * The elapsed arguments here and below are times reported by the engine, passed through
     * unchanged.
     */
    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onUserOffline(int uid, int reason);

    void onUserMuteVideo(int uid, boolean muted);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    /**
     * The quality values are the engine's integer ratings, one for sending and one for receiving.
     */
    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onUserJoined(int uid, int elapsed);

}
