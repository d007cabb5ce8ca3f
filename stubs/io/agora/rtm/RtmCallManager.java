// Stand-in for Agora RTM's io.agora.rtm.RtmCallManager (RTM is not served): holds the call-event listener.
package io.agora.rtm;

public class RtmCallManager {
    private RtmCallEventListener eventListener;

    public void setEventListener(RtmCallEventListener listener) {
        // The listener is stored but never called. The SDK reports invitation events to it.
        eventListener = listener;
    }
}
