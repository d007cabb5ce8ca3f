// Stand-in for Agora RTM's io.agora.rtm.RemoteInvitation (RTM is not served): a call invitation this user receives.
package io.agora.rtm;

/**
 * Agora's RemoteInvitation is an interface the SDK delivers; only its response is settable there.
 */
public class RemoteInvitation {
    private final String callerId;
    private String channelId;
    private String content;
    private String response;
    private int state;

    public RemoteInvitation(String callerId) {
        this.callerId = callerId;
    }

    public String getCallerId() { return callerId; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
