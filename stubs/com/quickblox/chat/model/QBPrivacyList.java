// Stand-in for the QuickBlox SDK (not served): a named privacy list of a chat user.
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.List;

public class QBPrivacyList {
    private String name;
    private List<QBPrivacyListItem> items = new ArrayList<>();

    public QBPrivacyList() {
    }

    /** The stand-in's own: a copy for the store, items included. */
    public QBPrivacyList(QBPrivacyList other) {
        name = other.name;
        if (other.items != null) {
            for (QBPrivacyListItem item : other.items) items.add(new QBPrivacyListItem(item));
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QBPrivacyListItem> getItems() {
        return items;
    }

    public void setItems(List<QBPrivacyListItem> items) {
        this.items = items;
    }
}
