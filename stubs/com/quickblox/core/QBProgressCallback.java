// Stand-in for the QuickBlox SDK (not served): progress of a file upload or download, 0 to 100.
package com.quickblox.core;

public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}
