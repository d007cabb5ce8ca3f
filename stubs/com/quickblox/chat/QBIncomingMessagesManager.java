// Stand-in for the QuickBlox SDK (not served): listeners for the messages of every dialog of the
// logged-in user.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBIncomingMessagesManager {
    private final Collection<QBChatDialogMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addDialogMessageListener(QBChatDialogMessageListener listener) {
        listeners.add(listener);
    }

    public void removeDialogMessageListener(QBChatDialogMessageListener listener) {
        listeners.remove(listener);
    }

    public Collection<QBChatDialogMessageListener> getDialogMessageListeners() {
        return listeners;
    }
}
