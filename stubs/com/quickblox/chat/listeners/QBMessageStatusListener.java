// Stand-in for the QuickBlox SDK (not served): hears that another user received or read a message
// the logged-in user sent.
package com.quickblox.chat.listeners;

public interface QBMessageStatusListener {
    void processMessageDelivered(String messageId, String dialogId, Integer userId);

    void processMessageRead(String messageId, String dialogId, Integer userId);
}
