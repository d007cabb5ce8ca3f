// Stand-in for the QuickBlox SDK (not served): the device a push subscription belongs to.
package com.quickblox.messages.model;

public class QBDevice {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
