// Stand-in for the QuickBlox SDK (not served): a chat message with its text, custom properties,
// attachments and the ids of the users it was delivered to and read by. dateSent is in seconds.
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class QBChatMessage {
    private String id;
    private String dialogId;
    private String body;
    private Integer senderId;
    private Integer recipientId;
    private long dateSent;
    private boolean saveToHistory;
    private boolean markable;
    private Map<String, String> properties = new LinkedHashMap<>();
    private Collection<QBAttachment> attachments = new ArrayList<>();
    private Collection<Integer> deliveredIds;
    private Collection<Integer> readIds;

    public QBChatMessage() {
    }

    /** The stand-in's own: a copy, so that the store and the code never share one object. */
    public QBChatMessage(QBChatMessage other) {
        id = other.id;
        dialogId = other.dialogId;
        body = other.body;
        senderId = other.senderId;
        recipientId = other.recipientId;
        dateSent = other.dateSent;
        saveToHistory = other.saveToHistory;
        markable = other.markable;
        properties = new LinkedHashMap<>(other.properties);
        attachments = new ArrayList<>(other.attachments);
        deliveredIds = other.deliveredIds == null ? null : new ArrayList<>(other.deliveredIds);
        readIds = other.readIds == null ? null : new ArrayList<>(other.readIds);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Integer recipientId) {
        this.recipientId = recipientId;
    }

    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public boolean isSaveToHistory() {
        return saveToHistory;
    }

    public void setSaveToHistory(boolean saveToHistory) {
        this.saveToHistory = saveToHistory;
    }

    public boolean isMarkable() {
        return markable;
    }

    public void setMarkable(boolean markable) {
        this.markable = markable;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(Collection<QBAttachment> attachments) {
        this.attachments = attachments == null ? new ArrayList<QBAttachment>() : attachments;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }

    public Collection<Integer> getDeliveredIds() {
        return deliveredIds;
    }

    public void setDeliveredIds(Collection<Integer> deliveredIds) {
        this.deliveredIds = deliveredIds;
    }

    public Collection<Integer> getReadIds() {
        return readIds;
    }

    public void setReadIds(Collection<Integer> readIds) {
        this.readIds = readIds;
    }
}
