/*
 * Receives the updates QbChatActivity.openMaps requests and only passes them to the base class.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class ChatLocationCallback : LocationCallback() {

    override fun onLocationResult(p0: LocationResult) {
        super.onLocationResult(p0);
    }
}
