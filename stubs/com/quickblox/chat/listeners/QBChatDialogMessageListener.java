// Stand-in for the QuickBlox SDK (not served): receives the messages of chat dialogs, and the
// messages that could not be delivered. Declared in Java for the Kotlin overrides.
package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

public interface QBChatDialogMessageListener {
    void processMessage(String dialogId, QBChatMessage message, Integer senderId);

    void processError(String dialogId, QBChatException exception, QBChatMessage message, Integer senderId);
}
