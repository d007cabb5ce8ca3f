/*
 * Declares every callback of the video-call module in one interface: RTC engine events (joining a
 * channel, decoding the first remote video frame, a user going offline, last-mile quality and
 * probe results), RTM log-in and peer online-status answers, and the lifecycle of call invitations
 * on both sides. LocalInvitation carries the calls this side sends and RemoteInvitation the calls
 * it receives. Each implementer gets every event and must handle or ignore all of them.
 */
package com.etebarian.meowbottomnavigaion.videocallmodule;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

/** The RTC, RTM and call-invitation events that MyEngineEventHandler forwards to its listeners. */
public interface AGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onExtraCallback(int type, Object... data);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onLoginSuccess(String uid);

    void onLoginFailed(String uid, ErrorInfo error);

    void onPeerOnlineStatusQueried(String uid, boolean online);

    void onPeerOnlineStatusQueried_TOO_OFTEN(String uid);

    void onInvitationReceivedByPeer(LocalInvitation invitation);

    void onLocalInvitationAccepted(LocalInvitation invitation, String response);

    void onLocalInvitationRefused(LocalInvitation invitation, String response);

    void onLocalInvitationCanceled(LocalInvitation invitation);

    void onInvitationReceived(RemoteInvitation invitation);

    void onInvitationRefused(RemoteInvitation invitation);

    void onRemoteInvitationAccepted(RemoteInvitation invitation);

    void onRemoteInvitationCanceled(RemoteInvitation invitation);
}
