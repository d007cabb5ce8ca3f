/*
 * Carries no Gson annotations; the message text and the beSelf flag are only read back through the
 * two getters.
 */
package com.etebarian.meowbottomnavigaion.model.agora;

/**
 * One message of a live stream's chat; beSelf is true for the messages this user sent.
 */
public class MessageBean {

    private String message;
    private boolean beSelf;

    public String getMessage() {
        return message;
    }

    public boolean isBeSelf() {
        return beSelf;
    }
}
