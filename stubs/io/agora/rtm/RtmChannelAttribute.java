// Stand-in for Agora RTM's io.agora.rtm.RtmChannelAttribute (RTM is not served): a channel attribute.
package io.agora.rtm;

public class RtmChannelAttribute {
    private final String lastUpdateUserId;

    public RtmChannelAttribute(String lastUpdateUserId) {
        this.lastUpdateUserId = lastUpdateUserId;
    }

    public String getLastUpdateUserId() { return lastUpdateUserId; }
}
