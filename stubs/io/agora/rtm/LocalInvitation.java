// Stand-in for Agora RTM's io.agora.rtm.LocalInvitation (RTM is not served): a call invitation this user sends.
package io.agora.rtm;

/**
 * In Agora RTM this is an interface obtained from RtmCallManager, with no public state setter.
 */
public class LocalInvitation {
    private final String calleeId;
    private String channelId;
    private String content;
    private String response;
    private int state;

    public LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() { return calleeId; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
