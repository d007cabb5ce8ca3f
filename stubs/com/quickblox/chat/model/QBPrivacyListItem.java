// Stand-in for the QuickBlox SDK (not served): one rule of a privacy list. A rule on a user id
// denies (unless allowed) the messages of that user; a mutual rule also stops messages to them.
package com.quickblox.chat.model;

public class QBPrivacyListItem {
    public enum Type {
        USER_ID
    }

    private Type type;
    private String valueForType;
    private boolean mutualBlock;
    private boolean allow;

    public QBPrivacyListItem() {
    }

    /** The stand-in's own: a copy for the store. */
    public QBPrivacyListItem(QBPrivacyListItem other) {
        type = other.type;
        valueForType = other.valueForType;
        mutualBlock = other.mutualBlock;
        allow = other.allow;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getValueForType() {
        return valueForType;
    }

    public void setValueForType(String valueForType) {
        this.valueForType = valueForType;
    }

    public boolean isMutualBlock() {
        return mutualBlock;
    }

    public void setMutualBlock(boolean mutualBlock) {
        this.mutualBlock = mutualBlock;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }
}
