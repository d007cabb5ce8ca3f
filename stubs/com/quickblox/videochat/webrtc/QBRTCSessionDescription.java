// Stand-in for the QuickBlox SDK (not served): what a call session tells its opponents (caller,
// opponents, type and the caller's extra info). The call stand-in carries no media.
package com.quickblox.videochat.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QBRTCSessionDescription {
    private final String sessionId;
    private final Integer callerID;
    private final List<Integer> opponents;
    private final QBRTCTypes.QBConferenceType conferenceType;
    private Map<String, String> userInfo = new HashMap<>();

    public QBRTCSessionDescription(String sessionId, Integer callerID, List<Integer> opponents, QBRTCTypes.QBConferenceType conferenceType) {
        this.sessionId = sessionId;
        this.callerID = callerID;
        this.opponents = new ArrayList<>(opponents);
        this.conferenceType = conferenceType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Integer getCallerID() {
        return callerID;
    }

    public List<Integer> getOpponents() {
        return opponents;
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return conferenceType;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }
}
