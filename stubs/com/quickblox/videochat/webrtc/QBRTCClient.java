// Stand-in for the QuickBlox SDK (not served): makes call sessions for the logged-in chat user,
// plain (no media, no signalling).
package com.quickblox.videochat.webrtc;

import android.content.Context;

import com.quickblox.chat.QBChatService;

import java.util.List;
import java.util.UUID;

public class QBRTCClient {
    private static QBRTCClient instance;

    public static synchronized QBRTCClient getInstance(Context context) {
        // The context is ignored here; the SDK's client uses it for WebRTC.
        if (instance == null) instance = new QBRTCClient();
        return instance;
    }

    public QBRTCSession createNewSessionWithOpponents(List<Integer> opponents, QBRTCTypes.QBConferenceType conferenceType) {
        return new QBRTCSession(new QBRTCSessionDescription(UUID.randomUUID().toString(), QBChatService.currentUserId(), opponents, conferenceType));
    }
}
