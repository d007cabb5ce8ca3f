/*
 * Receives upload progress values and discards them, so no progress is reported during uploads.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import com.quickblox.core.QBProgressCallback

/**
 * This holds no state, so one shared object serves as the progress callback for every upload.
 */
object NoOpUploadProgressCallback:QBProgressCallback{
    override fun onProgressUpdate(progress: Int) {}
}
