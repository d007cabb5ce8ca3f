// Stand-in for the QuickBlox SDK (not served): a call session, plain (no media, no signalling).
// It knows its description and whether it has been rejected.
package com.quickblox.videochat.webrtc;

import java.util.Map;

public class QBRTCSession {
    private final QBRTCSessionDescription sessionDescription;
    private boolean rejected;

    QBRTCSession(QBRTCSessionDescription sessionDescription) {
        this.sessionDescription = sessionDescription;
    }

    public String getSessionID() {
        return sessionDescription.getSessionId();
    }

    public QBRTCSessionDescription getSessionDescription() {
        return sessionDescription;
    }

    public void rejectCall(Map<String, String> userInfo) {
        rejected = true;
    }

    public boolean isRejected() {
        return rejected;
    }
}
