// Stand-in for Agora RTM's io.agora.rtm.RtmChannel (RTM is not served): a channel shared by the
// clients of this process; joins, leaves and messages reach the other members' listeners at once.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    /** Already joined; not joined. */
    static final int ERR_ALREADY_JOINED = 6;
    static final int ERR_NOT_JOINED = 5;

    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private RtmChannelMember self;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            RtmClient.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<RtmChannel> others;
        synchronized (JOINED) {
            if (self != null) {
                RtmClient.fail(callback, ERR_ALREADY_JOINED, "already joined");
                return;
            }
            self = new RtmChannelMember(client.userId);
            others = members(channelId);
            List<RtmChannel> all = new ArrayList<>(others);
            all.add(this);
            JOINED.put(channelId, all);
        }
        // Success and the other members' callbacks run at once on the calling thread. The SDK
        // reports them later, on its own callback thread.
        if (callback != null) callback.onSuccess(null);
        for (RtmChannel other : others) {
            if (other.listener != null) {
                other.listener.onMemberJoined(self);
                other.listener.onMemberCountUpdated(others.size() + 1);
            }
        }
    }

    public void leave(ResultCallback<Void> callback) {
        RtmChannelMember left = self;
        if (left == null) {
            RtmClient.fail(callback, ERR_NOT_JOINED, "not joined");
            return;
        }
        List<RtmChannel> others;
        synchronized (JOINED) {
            others = members(channelId);
            others.remove(this);
            if (others.isEmpty()) JOINED.remove(channelId);
            else JOINED.put(channelId, others);
            self = null;
        }
        if (callback != null) callback.onSuccess(null);
        for (RtmChannel other : others) {
            if (other.listener != null) {
                other.listener.onMemberLeft(left);
                other.listener.onMemberCountUpdated(others.size());
            }
        }
    }

    public void release() {
        if (self != null) leave(null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        RtmChannelMember sender = self;
        if (sender == null) {
            RtmClient.fail(callback, ERR_NOT_JOINED, "not joined");
            return;
        }
        List<RtmChannel> others = members(channelId);
        others.remove(this);
        if (callback != null) callback.onSuccess(null);
        for (RtmChannel other : others) {
            if (other.listener != null) other.listener.onMessageReceived(message, sender);
        }
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        if (self == null) {
            RtmClient.fail(callback, ERR_NOT_JOINED, "not joined");
            return;
        }
        List<RtmChannelMember> result = new ArrayList<>();
        for (RtmChannel member : members(channelId)) {
            result.add(member.self);
        }
        if (callback != null) callback.onSuccess(result);
    }

    private static List<RtmChannel> members(String channelId) {
        synchronized (JOINED) {
            List<RtmChannel> list = JOINED.get(channelId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    static void leaveAll(RtmClient client) {
        List<RtmChannel> mine = new ArrayList<>();
        synchronized (JOINED) {
            for (List<RtmChannel> list : JOINED.values()) {
                for (RtmChannel channel : list) {
                    if (channel.client == client) mine.add(channel);
                }
            }
        }
        for (RtmChannel channel : mine) {
            channel.leave(null);
        }
    }
}
