/*
 * Given to the media scanner when a chat picture is saved; on completion it only builds a File
 * from the path.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

internal class ImageScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        File(path)
    }
}
