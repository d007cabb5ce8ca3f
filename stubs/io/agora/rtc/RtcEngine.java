// Stand-in for Agora RTC's io.agora.rtc.RtcEngine (the served SDK is native-only and can't load on a JVM).
// No media: the engine accepts the calls and reports channel joins and leaves of the engines in this
// process to their event handlers, on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static synchronized void destroy() {
        for (List<RtcEngine> engines : new ArrayList<>(CHANNELS.values())) {
            for (RtcEngine engine : new ArrayList<>(engines)) {
                engine.leaveChannel();
            }
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getErrorDescription(int error) {
        // This gives only the code in words. The SDK returns its own description of the error.
        return "error " + error;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid;
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        post(this, () -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        for (RtcEngine other : others) {
            if (other.clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                post(this, () -> handler.onUserJoined(other.uid, 0));
            }
            if (clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                post(other, () -> other.handler.onUserJoined(optionalUid, 0));
            }
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = new ArrayList<>(members);
        }
        final int leftUid = uid;
        for (RtcEngine other : others) {
            if (clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                post(other, () -> other.handler.onUserOffline(leftUid, 0));
            }
        }
        channel = null;
        post(this, () -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    private static void post(RtcEngine engine, Runnable callback) {
        if (engine.handler != null) {
            engine.mainHandler.post(callback);
        }
    }

    public int setClientRole(int role) {
        // This only stores the role for later joins and leaves. In the SDK, a role change inside a
        // channel also fires onClientRoleChanged and tells the other users that a broadcaster
        // joined or went offline, which this stub never does.
        clientRole = role;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) { return 0; }
    public int setupLocalVideo(VideoCanvas local) { return 0; }
    public int setupRemoteVideo(VideoCanvas remote) { return 0; }
    public int startPreview() { return 0; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int muteLocalVideoStream(boolean muted) { return 0; }
    public int switchCamera() { return 0; }
    public boolean isCameraTorchSupported() { return false; }
    public int setCameraTorchOn(boolean isOn) { return -4; }
    public int setChannelProfile(int profile) { return 0; }
    public int enableVideo() { return 0; }
    public int disableVideo() { return 0; }
    public int enableAudio() { return 0; }
    public int disableAudio() { return 0; }
    public int enableLocalVideo(boolean enabled) { return 0; }
    public int enableLocalAudio(boolean enabled) { return 0; }
}
