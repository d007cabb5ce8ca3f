// Stand-in for the QuickBlox SDK (not served): a message the chat could not deliver.
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
    public QBChatException(String message) {
        super(message);
    }
}
