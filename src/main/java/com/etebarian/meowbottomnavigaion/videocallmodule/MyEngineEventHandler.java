/*
 * Fans out Agora RTC engine events, RTM client events and RTM call-invitation events to every
 * registered AGEventHandler. Each callback logs the event and then loops over the handler
 * registry, a static ConcurrentHashMap used as a set. The registry is shared by all instances and
 * by the static listeners. Some events go to dedicated handler methods, while others go through
 * onExtraCallback with an integer code as the first argument. The constructor stores the config in
 * a static field that the RTC join callback writes to, so an instance must be built before that
 * callback arrives.
 */
package com.etebarian.meowbottomnavigaion.videocallmodule;

import android.content.Context;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p> Receives RTC and RTM events and forwards them to the registered AGEventHandler instances.
 */
public class MyEngineEventHandler {

    /**
     * Tag for RTC and RTM client logs; TAG2 tags the call-invitation logs.
     */
    public static final String TAG = "MyEngineEventHandler";
    public static final String TAG2 = "MyEngineEventRemote";
    private final Context mContext;
    /**
     * Static, so each new instance replaces the config that the static RTC listener updates, and
     * the last one built wins.
     */
    private static EngineConfig mConfig;

    /**
     * Assigning mConfig here also changes it for every existing instance and for the static
     * listeners.
     */
    public MyEngineEventHandler(Context ctx, EngineConfig config) {
        this.mContext = ctx;
        mConfig = config;
    }

    /**
     * Only the keys matter; the value 0 is a placeholder. The concurrent map's weakly consistent
     * key-set iterator lets handlers be added or removed while an event is being dispatched,
     * without a ConcurrentModificationException.
     */
    private static ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

    /**
     * Adding a handler that is already registered keeps a single entry, so it still receives each
     * event only once.
     */
    public void addEventHandler(AGEventHandler handler) {
        mEventHandlerList.put(handler, 0);
    }

    public void removeEventHandler(AGEventHandler handler) {
        mEventHandlerList.remove(handler);
    }
    /**
     * Replaces the map instead of clearing it, so a dispatch loop already running finishes over
     * the old map's keys.
     */
    public void removeEventHandlerAll() {
        mEventHandlerList = new ConcurrentHashMap<>();
    }

    /**
     * Static RTC listener shared by every instance; each handler is called on whatever thread the
     * SDK uses to invoke the callback.
     */
    public static IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, final int elapsed) {
            // Masking with 0xFFFFFFFFL logs the uid as an unsigned 32-bit value, so a uid of -1 is
            // printed as 4294967295.
            Log.e(TAG, "onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed + " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onFirstRemoteVideoDecoded(uid,width,height,elapsed);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(final int width, final int height, final int elapsed) {
            // Only logged; no handler is notified of the first local frame.
            Log.e(TAG, "onFirstLocalVideoFrame " + width + " " + height + " " + elapsed + " && mEventHandlerList " + mEventHandlerList.size());
        }

        @Override
        public void onUserJoined(final int uid, final int elapsed) {
            // Only logged; handlers learn nothing of joining users from this listener.
            Log.e(TAG, "onUserJoined " + (uid & 0xFFFFFFFFL) + " " + elapsed + " && mEventHandlerList " + mEventHandlerList.size());
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.e(TAG, "onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason + " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onUserOffline(uid,reason);
            }
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            Log.e(TAG, "onUserMuteVideo " + (uid & 0xFFFFFFFFL) + " " + muted + " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // Sent as extra callback code 6 with the uid and the muted flag.
                handler.onExtraCallback(6,uid,muted);
            }
        }

        @Override
        public void onRemoteVideoStats(final RemoteVideoStats stats) {
            Log.e(TAG, "onRemoteVideoStats " + (stats.uid) + " " + (stats.receivedBitrate) + " " + (stats.rendererOutputFrameRate) + " " + (stats.width) + " " + (stats.height) + " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // Sent as extra callback code 10 with the whole stats object.
                handler.onExtraCallback(10,stats);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // A null speakers array is dropped before any handler is called.
            if (speakers == null) {
                return;
            }

            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // Sent as code 8 with the speakers array wrapped as the only element of an Object
                // array; totalVolume is not passed on.
                handler.onExtraCallback(8,new Object[]{speakers});
            }

        }

        @Override
        public void onLastmileQuality(final int quality) {
            Log.e(TAG, "onLastmileQuality " + quality + " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onLastmileQuality(quality);
            }
        }

        @Override
        public void onLastmileProbeResult(final LastmileProbeResult result) {
            Log.e(TAG, "onLastmileProbeResult " + result + " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onLastmileProbeResult(result);
            }
        }

        @Override
        public void onError(final int error) {
            // The description is looked up once for the log and again for each handler, which
            // receives code 9, the error number and the description.
            Log.e(TAG, "onError " + error + " " + RtcEngine.getErrorDescription(error) + " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onExtraCallback(9, error, RtcEngine.getErrorDescription(error));
            }
        }

        @Override
        public void onConnectionLost() {
            Log.e(TAG, "onConnectionLost  && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // Sent as code 13 with the fixed argument 3.
                handler.onExtraCallback(13, 3);
            }
        }

        @Override
        public void onWarning(int warn) {
            // Warnings are only logged.
            Log.e(TAG, "onWarning " + warn);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.e(TAG, "onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed + " && mEventHandlerList " + mEventHandlerList.size());
            // Stores the uid in the shared config before any handler runs, so handlers can read
            // mConfig.mUid during this callback. mConfig must already be set by a constructor.
            mConfig.mUid = uid;
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onJoinChannelSuccess(channel,uid,elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            // Rejoins are only logged; mUid is not updated here.
            Log.e(TAG, "onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed + " && mEventHandlerList " + mEventHandlerList.size());
        }

        // Leaving the channel is ignored; no handler is told.
        @Override
        public void onLeaveChannel(RtcStats stats) {

        }

        // Periodic stats are ignored.
        @Override
        public void onRtcStats(RtcStats stats) {

        }

        @Override
        public void onAudioRouteChanged(int routing) {
            Log.e(TAG, "onAudioRouteChanged " + routing + " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // Sent as code 18 with the new routing value.
                handler.onExtraCallback(18,routing);
            }
        }
    };

    /**
     * Static RTM client listener. Of its three callbacks, only connection-state changes reach the
     * handlers.
     */
    public static RtmClientListener mRtmEventHandler = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            Log.e(TAG, "onConnectionStateChanged " + state + " " + reason + " && mEventHandlerList " + mEventHandlerList.size());
            Iterator<AGEventHandler> iterator = mEventHandlerList.keySet().iterator();
            // State 1 sends code 19 with false and state 5 sends code 19 with true. Every other
            // state is only logged, and in that case the iterator is never used.
            if (1 == state) {
                while (iterator.hasNext()){
                    AGEventHandler handler = iterator.next();
                    handler.onExtraCallback(19, false);
                }
            } else if (5 == state) {
                while (iterator.hasNext()){
                    AGEventHandler handler = iterator.next();
                    handler.onExtraCallback(19, true);
                }
            }
        }

        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {

        }

        @Override
        public void onTokenExpired() {

        }
    };

    /**
     * Channel listener belonging to each instance; all of its callbacks are empty, so channel
     * membership, messages and attributes reach no handler.
     */
    public final RtmChannelListener mRtmChannelEventHandler = new RtmChannelListener() {

        @Override
        public void onMemberJoined(RtmChannelMember member) {

        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {

        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {

        }

        @Override
        public void onMemberCountUpdated(int i) {
        }

    };

    /**
     * Call listener belonging to each instance. Most callbacks log the invitation fields and
     * forward the invitation to the matching handler method. The two failure callbacks only log
     * and pass nothing on.
     */
    public final RtmCallEventListener mRtmCallEventHandler = new RtmCallEventListener() {
        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
            Log.e(TAG2, "onLocalInvitationReceivedByPeer invitation?.calleeId  " +  invitation.getCalleeId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // Forwarded under a shorter name, onInvitationReceivedByPeer.
                handler.onInvitationReceivedByPeer(invitation);
            }
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
            Log.e(TAG2, "onLocalInvitationAccepted invitation?.calleeId  " +  invitation.getCalleeId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // The callee's response string is passed through along with the invitation.
                handler.onLocalInvitationAccepted(invitation,response);
            }
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
            Log.e(TAG2, "onLocalInvitationRefused invitation?.calleeId  " +  invitation.getCalleeId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // The refusal response string is passed through along with the invitation.
                handler.onLocalInvitationRefused(invitation,response);
            }        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation invitation) {
            Log.e(TAG2, "onLocalInvitationCanceled invitation?.calleeId  " +  invitation.getCalleeId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onLocalInvitationCanceled(invitation);
            }        }

        @Override
        public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
            // Only logged; errorCode is neither logged nor forwarded, so handlers get no notice of
            // the failure.
            Log.e(TAG2, "onLocalInvitationFailure invitation?.calleeId  " +  invitation.getCalleeId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
        }

        @Override
        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            Log.e(TAG2, "onRemoteInvitationReceived invitation?.calleeId  " +  invitation.getCallerId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // An incoming invitation reaches handlers as onInvitationReceived.
                handler.onInvitationReceived(invitation);
            }        }

        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
            Log.e(TAG2, "onRemoteInvitationAccepted invitation?.calleeId  " +  invitation.getCallerId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onRemoteInvitationAccepted(invitation);
            }        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation invitation) {
            Log.e(TAG2, "onRemoteInvitationRefused invitation?.calleeId  " +  invitation.getCallerId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                // Forwarded as onInvitationRefused, not under a name beginning with onRemote.
                handler.onInvitationRefused(invitation);
            }
        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
            Log.e(TAG2, "onRemoteInvitationCanceled invitation?.calleeId  " +  invitation.getCallerId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
            for (AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onRemoteInvitationCanceled(invitation);
            }        }

        @Override
        public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
            // Only logged; handlers receive nothing, and errorCode is dropped.
            Log.e(TAG2, "onRemoteInvitationFailure invitation?.calleeId  " +  invitation.getCallerId() + " invitation?.channelId " +  invitation.getChannelId() + " invitation?.content " +  invitation.getContent() + " invitation?.response " +  invitation.getResponse() + " invitation?.state " +  invitation.getState()+ " && mEventHandlerList " + mEventHandlerList.size());
        }
    };

    /**
     * Lets the code doing the RTM login push its result through the same registry; handlers get
     * the channel string exactly as passed in.
     */
    public final void notifyRTMLoginSuccess(String channel){
        for (AGEventHandler handler : mEventHandlerList.keySet()){
            handler.onLoginSuccess(channel);
        }
    }

    /**
     * Forwards the channel and the ErrorInfo unchanged to every handler's onLoginFailed.
     */
    public final void notifyRTMLoginFailure(String channel, ErrorInfo e){
        for (AGEventHandler handler : mEventHandlerList.keySet()){
            handler.onLoginFailed(channel, e);
        }
    }

    /**
     * Forwards the result of a peer online-status query to every registered handler.
     */
    public final void notifyRTMPeerOnlineStatusQueried(String peer, boolean online){
        for (AGEventHandler handler : mEventHandlerList.keySet()){
            handler.onPeerOnlineStatusQueried(peer, online);
        }
    }

    /**
     * Forwards only the peer id to onPeerOnlineStatusQueried_TOO_OFTEN, with no online flag.
     */
    public final void notifyRTMPeerOnlineStatusQueried_TOO_OFTEN(String peer){
        for (AGEventHandler handler : mEventHandlerList.keySet()){
            handler.onPeerOnlineStatusQueried_TOO_OFTEN(peer);
        }
    }
}
