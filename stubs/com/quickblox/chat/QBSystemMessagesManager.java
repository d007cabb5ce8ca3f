// Stand-in for the QuickBlox SDK (not served): system messages between users (such as the notice
// of a new dialog). They wait in the store until their recipient is logged in here with a system
// message listener, then reach it on the main thread.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBSystemMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.server.LocalPerformer;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBSystemMessagesManager {
    private final QBChatService chatService;
    private final Collection<QBSystemMessageListener> listeners = new CopyOnWriteArrayList<>();

    QBSystemMessagesManager(QBChatService chatService) {
        this.chatService = chatService;
    }

    /** The message needs its recipient id. */
    public void sendSystemMessage(QBChatMessage message) {
        ChatStore.queueSystemMessage(chatService.connectedUserId(), message);
        deliverWaiting();
    }

    public void addSystemMessageListener(QBSystemMessageListener listener) {
        listeners.add(listener);
        deliverWaiting();
    }

    public void removeSystemMessageListener(QBSystemMessageListener listener) {
        listeners.remove(listener);
    }

    void deliverWaiting() {
        if (!chatService.isLoggedIn() || listeners.isEmpty()) return;
        for (final QBChatMessage message : ChatStore.takeSystemMessages(chatService.getUser().getId())) {
            for (final QBSystemMessageListener listener : listeners) {
                LocalPerformer.post(() -> listener.processMessage(message));
            }
        }
    }
}
