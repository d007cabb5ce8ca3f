// Stand-in for the QuickBlox SDK (not served): listeners for the delivered and read states of the
// logged-in user's messages.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageStatusListener;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBMessageStatusesManager {
    private final Collection<QBMessageStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageStatusListener(QBMessageStatusListener listener) {
        listeners.add(listener);
    }

    public void removeMessageStatusListener(QBMessageStatusListener listener) {
        listeners.remove(listener);
    }

    Collection<QBMessageStatusListener> getMessageStatusListeners() {
        return listeners;
    }
}
