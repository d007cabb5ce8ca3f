// Stand-in for Agora RTM's io.agora.rtm.RtmClient (RTM is not served, and its SDK is native).
// No network: clients in this process log in and meet in channels; results come back at once.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    /** Connection states reported to the RtmClientListener. */
    static final int STATE_DISCONNECTED = 1;
    static final int STATE_CONNECTED = 3;
    /** Error codes: already logged in, not logged in. */
    static final int ERR_ALREADY_LOGGED_IN = 8;
    static final int ERR_NOT_LOGGED_IN = 102;

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager();
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * Context and appId are ignored and nothing is thrown; Agora's createInstance declares throws
     * Exception.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /**
     * Any token logs in here; Agora's service can reject one.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (this.userId != null) {
            fail(callback, ERR_ALREADY_LOGGED_IN, "already logged in");
            return;
        }
        if (userId == null || userId.trim().isEmpty()) {
            fail(callback, 3, "invalid user id");
            return;
        }
        this.userId = userId;
        if (listener != null) listener.onConnectionStateChanged(STATE_CONNECTED, 0);
        if (callback != null) callback.onSuccess(null);
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmChannel.leaveAll(this);
        userId = null;
        if (listener != null) listener.onConnectionStateChanged(STATE_DISCONNECTED, 0);
        if (callback != null) callback.onSuccess(null);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (channelId == null || channelId.isEmpty()) return null;
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /**
     * Here the client may log in again afterwards; Agora's must not be used once released.
     */
    public void release() {
        RtmChannel.leaveAll(this);
        userId = null;
    }

    static <T> void fail(ResultCallback<T> callback, int code, String description) {
        if (callback != null) callback.onFailure(new ErrorInfo(code, description));
    }
}
