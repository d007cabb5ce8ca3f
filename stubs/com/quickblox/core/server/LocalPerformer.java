// Part of the in-process QuickBlox stand-in (the SDK is not served): runs a request against the
// in-memory store. performAsync runs it on the main looper and calls back there, as the SDK does.
package com.quickblox.core.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class LocalPerformer<T> implements Performer<T> {

    public interface Task<T> {
        T run() throws QBResponseException;
    }

    private final Task<T> task;

    public LocalPerformer(Task<T> task) {
        this.task = task;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public T perform() throws QBResponseException {
        if (QBSettings.getInstance().getApplicationId() == null) {
            throw new QBResponseException(401, "QuickBlox is not initialised: call QBSettings.init first");
        }
        return task.run();
    }

    @Override
    public void performAsync(final QBEntityCallback<T> callback) {
        // Here the task itself runs on the main thread; the SDK runs the request in the background
        // and calls back on the main thread.
        post(() -> {
            T result;
            try {
                result = perform();
            } catch (QBResponseException e) {
                if (callback != null) callback.onError(e);
                return;
            }
            if (callback != null) callback.onSuccess(result, new Bundle());
        });
    }
}
