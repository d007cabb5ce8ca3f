// Stand-in for the QuickBlox SDK (not served): paging and sort of a dialog's history; by default
// reading the history marks its messages as read.
package com.quickblox.chat.request;

import com.quickblox.core.request.QBRequestGetBuilder;

public class QBMessageGetBuilder extends QBRequestGetBuilder {
    private boolean markAsRead = true;

    public QBMessageGetBuilder markAsRead(boolean markAsRead) {
        this.markAsRead = markAsRead;
        return this;
    }

    public boolean isMarkAsRead() {
        return markAsRead;
    }
}
