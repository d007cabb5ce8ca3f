// Stand-in for the QuickBlox SDK (not served): the chat's REST requests, made as the user signed
// in through QBUsers, over the in-process chat store.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.Performer;
import com.quickblox.users.QBUsers;

import java.util.ArrayList;

public class QBRestChatService {

    /** A private dialog with the same opponent is given back rather than made twice. */
    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return new LocalPerformer<>(() -> ChatStore.createDialog(sessionUserId(), dialog));
    }

    /** The signed-in user's dialogs (of one type, or all for null), most recently active first. */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(QBDialogType type, QBRequestGetBuilder builder) {
        return new LocalPerformer<>(() -> ChatStore.dialogs(sessionUserId(), type, builder));
    }

    public static Performer<QBChatDialog> getChatDialogById(String dialogId) {
        return new LocalPerformer<>(() -> ChatStore.dialog(sessionUserId(), dialogId));
    }

    /** Without forceDelete the dialog is removed for the signed-in user only. */
    public static Performer<Void> deleteDialog(String dialogId, boolean forceDelete) {
        return new LocalPerformer<>(() -> {
            ChatStore.deleteDialog(sessionUserId(), dialogId, forceDelete);
            return null;
        });
    }

    /** The history, oldest first unless the builder sorts descending. */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(QBChatDialog dialog, QBMessageGetBuilder builder) {
        return new LocalPerformer<>(() -> ChatStore.messages(sessionUserId(), dialog.getDialogId(), builder, builder == null || builder.isMarkAsRead()));
    }

    /** Stores a message from the signed-in user into its dialog, and with sendToChat delivers it. */
    public static Performer<QBChatMessage> createMessage(QBChatMessage message, boolean sendToChat) {
        return new LocalPerformer<>(() -> {
            QBChatMessage stored = ChatStore.send(sessionUserId(), message.getDialogId(), message, true);
            if (sendToChat) QBChatService.getInstance().deliver(new QBChatMessage(stored));
            return stored;
        });
    }

    /** Without forceDelete the message is removed for the signed-in user only. */
    public static Performer<Void> deleteMessage(String messageId, boolean forceDelete) {
        return new LocalPerformer<>(() -> {
            ChatStore.deleteMessage(sessionUserId(), messageId, forceDelete);
            return null;
        });
    }

    private static int sessionUserId() throws QBResponseException {
        Integer userId = QBUsers.getSessionUserId();
        if (userId == null) throw new QBResponseException(401, "Unauthorized");
        return userId;
    }
}
