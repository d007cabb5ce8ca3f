// Stand-in for Agora RTM's io.agora.rtm.RtmClientListener (RTM is not served).
package io.agora.rtm;

/**
 * Only three callbacks; Agora's listener also reports peers' online status and image and file
 * messages.
 */
public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();
}
