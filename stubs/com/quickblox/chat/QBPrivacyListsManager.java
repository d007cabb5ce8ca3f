// Stand-in for the QuickBlox SDK (not served): the privacy lists of the logged-in user, used to
// block and unblock users. The active list decides whose messages are refused.
package com.quickblox.chat;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBPrivacyList;

public class QBPrivacyListsManager {
    private final QBChatService chatService;

    QBPrivacyListsManager(QBChatService chatService) {
        this.chatService = chatService;
    }

    /** Fails when the user has no list of that name. */
    public QBPrivacyList getPrivacyList(String name) throws QBChatException {
        return ChatStore.privacyList(chatService.connectedUserId(), name);
    }

    public void createPrivacyList(QBPrivacyList list) {
        setPrivacyList(list);
    }

    /** Stores the list under its name, replacing one of the same name. */
    public void setPrivacyList(QBPrivacyList list) {
        ChatStore.setPrivacyList(chatService.connectedUserId(), list);
    }

    /** Stores the list and makes it the active one. */
    public void applyPrivacyList(QBPrivacyList list) throws QBChatException {
        setPrivacyList(list);
        setPrivacyListAsActive(list.getName());
    }

    public void setPrivacyListAsActive(String name) throws QBChatException {
        ChatStore.setActivePrivacyList(chatService.connectedUserId(), name);
    }

    public void deletePrivacyList(String name) {
        ChatStore.deletePrivacyList(chatService.connectedUserId(), name);
    }

    /** Leaves the user with no active list. */
    public void declinePrivacyList() throws QBChatException {
        ChatStore.setActivePrivacyList(chatService.connectedUserId(), null);
    }
}
