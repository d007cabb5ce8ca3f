// Stand-in for Agora RTM's io.agora.rtm.SendMessageOptions (RTM is not served).
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
}
