// Stand-in for the QuickBlox SDK (not served): the chat connection of this process, for one user
// at a time, over the in-process chat store. Messages that reach the logged-in user, messages that
// could not be delivered, and the delivered and read states of the user's own messages go to the
// registered listeners on the main thread. The managers exist only while logged in, as in the SDK.
// A private message whose recipient is not logged in here is pushed to the recipient's devices.
package com.quickblox.chat;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBMessageStatusListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBChatService {
    private static QBChatService instance;
    private volatile QBUser user;
    private final QBIncomingMessagesManager incomingMessagesManager = new QBIncomingMessagesManager();
    private final QBSystemMessagesManager systemMessagesManager = new QBSystemMessagesManager(this);
    private final QBPrivacyListsManager privacyListsManager = new QBPrivacyListsManager(this);
    private final QBMessageStatusesManager messageStatusesManager = new QBMessageStatusesManager();
    private final Map<String, List<QBChatDialogMessageListener>> dialogListeners = new ConcurrentHashMap<>();

    public static synchronized QBChatService getInstance() {
        if (instance == null) instance = new QBChatService();
        return instance;
    }

    /** Logs in with the user's id (or login) and password; the same user again is no error. */
    public void login(final QBUser user, QBEntityCallback<Void> callback) {
        new LocalPerformer<Void>(() -> {
            QBUser checked = QBUsers.authenticate(user);
            QBUser current = this.user;
            if (current != null && !current.getId().equals(checked.getId())) {
                throw new QBResponseException(422, "You have already logged in chat");
            }
            this.user = checked;
            systemMessagesManager.deliverWaiting();
            return null;
        }).performAsync(callback);
    }

    public void logout(QBEntityCallback<Void> callback) {
        new LocalPerformer<Void>(() -> {
            // Only the user is cleared, so dialog listeners stay on this instance for the next
            // login.
            user = null;
            return null;
        }).performAsync(callback);
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public QBUser getUser() {
        return user;
    }

    /** Drops the connection and every listener; getInstance then gives a new service. */
    public void destroy() {
        synchronized (QBChatService.class) {
            user = null;
            if (instance == this) instance = null;
        }
    }

    public QBIncomingMessagesManager getIncomingMessagesManager() {
        return isLoggedIn() ? incomingMessagesManager : null;
    }

    public QBSystemMessagesManager getSystemMessagesManager() {
        return isLoggedIn() ? systemMessagesManager : null;
    }

    public QBPrivacyListsManager getPrivacyListsManager() {
        return isLoggedIn() ? privacyListsManager : null;
    }

    public QBMessageStatusesManager getMessageStatusesManager() {
        return isLoggedIn() ? messageStatusesManager : null;
    }

    // The members below are the stand-in's own; the dialog model and the REST service use them.

    /** The logged-in chat user, else the user signed in through QBUsers, else null. */
    public static Integer currentUserId() {
        QBUser chatUser = getInstance().user;
        return chatUser != null ? chatUser.getId() : QBUsers.getSessionUserId();
    }

    public void addDialogMessageListener(String dialogId, QBChatDialogMessageListener listener) {
        if (!dialogListeners.containsKey(dialogId)) dialogListeners.put(dialogId, new CopyOnWriteArrayList<QBChatDialogMessageListener>());
        dialogListeners.get(dialogId).add(listener);
    }

    public void removeDialogMessageListener(String dialogId, QBChatDialogMessageListener listener) {
        if (dialogListeners.containsKey(dialogId)) dialogListeners.get(dialogId).remove(listener);
    }

    /** Sends as the logged-in user; a refused message comes back through processError. */
    public void sendMessage(String dialogId, QBChatMessage message) {
        // This throws IllegalStateException when no one is logged in, before the store is touched.
        int senderId = connectedUserId();
        try {
            deliver(ChatStore.send(senderId, dialogId, message, message.isSaveToHistory()));
        } catch (QBResponseException e) {
            final QBChatMessage refused = new QBChatMessage(message);
            final QBChatException error = new QBChatException(e.getMessage());
            for (final QBChatDialogMessageListener listener : listenersOf(dialogId)) {
                LocalPerformer.post(() -> listener.processError(dialogId, error, refused, senderId));
            }
        }
    }

    public void readMessage(QBChatMessage message) {
        if (isLoggedIn()) ChatStore.markRead(user.getId(), message.getId());
    }

    /** Hands a message to the listeners when it is meant for the logged-in user, else pushes it to its recipient. */
    void deliver(QBChatMessage message) {
        QBUser current = user;
        Integer recipientId = message.getRecipientId();
        // A private message to user 7 while user 3 is logged in is pushed to 7; a group message
        // has no recipient id and is never pushed.
        if (recipientId != null && (current == null || !current.getId().equals(recipientId))) {
            Map<String, String> data = new HashMap<>();
            data.put("message", message.getBody());
            data.put("dialog_id", message.getDialogId());
            data.put("message_id", message.getId());
            data.put("user_id", String.valueOf(message.getSenderId()));
            QBPushNotifications.push(recipientId, data);
        }
        // Own messages are not echoed back, and a user who is not in the dialog gets nothing.
        if (current == null || current.getId().equals(message.getSenderId()) || !ChatStore.isOccupant(current.getId(), message.getDialogId())) {
            return;
        }
        ChatStore.markDelivered(current.getId(), message.getId());
        message.getDeliveredIds().add(current.getId());
        for (final QBChatDialogMessageListener listener : listenersOf(message.getDialogId())) {
            LocalPerformer.post(() -> listener.processMessage(message.getDialogId(), message, message.getSenderId()));
        }
    }

    /** Tells the logged-in user that userId received (or read) a message it sent. */
    void reportStatus(QBChatMessage message, int userId, boolean read) {
        QBUser current = user;
        // Only the logged-in sender hears of other users' receipts, and its own reads are not
        // reported.
        if (current == null || !current.getId().equals(message.getSenderId()) || current.getId() == userId) return;
        for (final QBMessageStatusListener listener : messageStatusesManager.getMessageStatusListeners()) {
            LocalPerformer.post(() -> {
                if (read) {
                    listener.processMessageRead(message.getId(), message.getDialogId(), userId);
                } else {
                    listener.processMessageDelivered(message.getId(), message.getDialogId(), userId);
                }
            });
        }
    }

    int connectedUserId() {
        QBUser current = user;
        if (current == null) throw new IllegalStateException("Chat is not connected");
        return current.getId();
    }

    private List<QBChatDialogMessageListener> listenersOf(String dialogId) {
        // Listeners for all dialogs come first, then the dialog's own, so a listener registered
        // both ways gets each message twice.
        List<QBChatDialogMessageListener> listeners = new ArrayList<>(incomingMessagesManager.getDialogMessageListeners());
        if (dialogListeners.containsKey(dialogId)) listeners.addAll(dialogListeners.get(dialogId));
        return listeners;
    }
}
