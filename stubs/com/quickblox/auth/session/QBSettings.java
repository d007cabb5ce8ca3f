// Stand-in for the QuickBlox SDK (not served): the application credentials. No request runs
// before init has been called.
package com.quickblox.auth.session;

import android.content.Context;

public class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();
    private String applicationId;
    private String accountKey;

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public synchronized QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        // Only the application id is kept: the context, key and secret are ignored, unlike the
        // SDK, which needs them for its sessions.
        this.applicationId = applicationId;
        return this;
    }

    public synchronized String getApplicationId() {
        return applicationId;
    }

    public synchronized void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }
}
