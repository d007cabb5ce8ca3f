// Stand-in for the QuickBlox SDK (not served): receives system messages (such as the notice of a
// new dialog).
package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

public interface QBSystemMessageListener {
    void processMessage(QBChatMessage message);

    void processError(QBChatException exception, QBChatMessage message);
}
