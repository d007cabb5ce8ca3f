// Stand-in for the QuickBlox SDK (not served): a call session, plain (no media, no signalling).
package com.quickblox.videochat.webrtc;

import java.util.Map;

public class QBRTCSession {
    private final QBRTCSessionDescription sessionDescription;

    QBRTCSession(QBRTCSessionDescription sessionDescription) {
        this.sessionDescription = sessionDescription;
    }

    public String getSessionID() {
        return sessionDescription.getSessionId();
    }

    public QBRTCSessionDescription getSessionDescription() {
        return sessionDescription;
    }

    /** Without signalling there is no one to tell. */
    public void rejectCall(Map<String, String> userInfo) {
    }
}
