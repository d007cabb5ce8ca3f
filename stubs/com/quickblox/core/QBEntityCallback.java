// Stand-in for the QuickBlox SDK (not served): the result callback of every request. Declared in
// Java so that Kotlin callers may override it with nullable or non-null parameters.
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public interface QBEntityCallback<T> {
    void onSuccess(T result, Bundle params);

    void onError(QBResponseException e);
}
