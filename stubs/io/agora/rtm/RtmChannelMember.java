// Stand-in for Agora RTM's io.agora.rtm.RtmChannelMember (RTM is not served): a user in a channel.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;

    public RtmChannelMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId; }
}
