// Stand-in for the QuickBlox SDK (not served): a chat dialog as one user sees it (last message and
// unread count are those of the dialog when it was fetched). Sending, reading and listening go to
// the in-process chat store.
package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;

import java.util.ArrayList;
import java.util.List;

public class QBChatDialog {
    private String dialogId;
    private String name;
    private QBDialogType type;
    private List<Integer> occupantsIds = new ArrayList<>();
    private Integer userId;
    private String lastMessage;
    private Integer lastMessageUserId;
    private long lastMessageDateSent;
    private Integer unreadMessageCount;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = occupantsIds;
    }

    /** The creator of the dialog. */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /** For a private dialog, the occupant who is not the current user; else -1. */
    public Integer getRecipientId() {
        Integer current = QBChatService.currentUserId();
        if (type == QBDialogType.PRIVATE && current != null && occupantsIds.contains(current)) {
            for (Integer occupant : occupantsIds) {
                if (!occupant.equals(current)) return occupant;
            }
        }
        return -1;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Integer getLastMessageUserId() {
        return lastMessageUserId;
    }

    public void setLastMessageUserId(Integer lastMessageUserId) {
        this.lastMessageUserId = lastMessageUserId;
    }

    /** In seconds. */
    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public void setLastMessageDateSent(long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /** Nothing to prepare in the in-process chat; kept for the callers of the SDK. */
    public void initForChat(QBChatService chatService) {
    }

    public void addMessageListener(QBChatDialogMessageListener listener) {
        QBChatService.getInstance().addDialogMessageListener(dialogId, listener);
    }

    public void removeMessageListrener(QBChatDialogMessageListener listener) {
        QBChatService.getInstance().removeDialogMessageListener(dialogId, listener);
    }

    /**
     * Sends as the logged-in chat user: the message gets its id, sender, recipient and date, and
     * is stored when it is to be saved to history. A message that a privacy list blocks comes back
     * through processError of this dialog's listeners.
     */
    public void sendMessage(QBChatMessage message) {
        QBChatService.getInstance().sendMessage(dialogId, message);
    }

    /** Marks the message as read by the logged-in chat user. */
    public void readMessage(QBChatMessage message) {
        QBChatService.getInstance().readMessage(message);
    }

    /**
     * Typing notices go only to the opponent's own device, never to a listener of this process,
     * and the service keeps nothing of them.
     */
    public void sendIsTypingNotification() {
    }

    /**
     * The body is empty, so no stop-typing notice goes anywhere in this stub, whereas the SDK
     * sends it over the chat connection.
     */
    public void sendStopTypingNotification() {
    }

    @Override
    public String toString() {
        return "QBChatDialog{dialogId=" + dialogId + ", name=" + name + ", type=" + type + ", occupants=" + occupantsIds + "}";
    }
}
