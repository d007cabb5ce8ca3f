// Stand-in for the QuickBlox SDK (not served): builds the request for a private dialog.
package com.quickblox.chat.utils;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;

import java.util.ArrayList;
import java.util.Collections;

public class DialogUtils {
    public static QBChatDialog buildPrivateDialog(Integer opponentId) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(new ArrayList<>(Collections.singletonList(opponentId)));
        return dialog;
    }
}
