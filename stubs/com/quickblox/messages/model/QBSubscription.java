// Stand-in for the QuickBlox SDK (not served): a push subscription of one user on one device, with the
// device's push token (its Firebase Cloud Messaging registration token).
package com.quickblox.messages.model;

public class QBSubscription {
    private Integer id;
    private Integer userId;
    private QBDevice device;
    private String pushToken;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public QBDevice getDevice() {
        return device;
    }

    public void setDevice(QBDevice device) {
        this.device = device;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
