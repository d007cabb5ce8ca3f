// Stand-in for the QuickBlox SDK (not served): the kind of a chat dialog, with the service's code
// for it (as written into system messages).
package com.quickblox.chat.model;

public enum QBDialogType {
    PUBLIC_GROUP(1), GROUP(2), PRIVATE(3);

    private final int code;

    QBDialogType(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static QBDialogType parseByCode(int code) {
        for (QBDialogType type : values()) {
            if (type.code == code) return type;
        }
        return null;
    }
}
