/*
 * Both values are fixed by the constructor and only read afterwards. The class has no JSON
 * mapping, so instances are built in code rather than parsed.
 */
package com.etebarian.meowbottomnavigaion.model;

/**
 * One line of the local chat screen: its text and whether this user wrote it.
 */
public class ChatMessage {

    private String content;
    private boolean isMine;

    public ChatMessage(String content, boolean isMine) {
        this.content = content;
        this.isMine = isMine;
    }

    public String getContent() {
        return content;
    }

    public boolean isMine() {
        return isMine;
    }
}
