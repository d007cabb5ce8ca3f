/*
 * WorkManager job whose result depends on one preference. It succeeds only when a non-empty string
 * is stored under the KEY_PREF_ID key. In that case it reads a request id, a subscriber and a
 * channel from its input data, logs them, and returns success with a fixed message. Otherwise it
 * returns failure with no output.
 */
package com.etebarian.meowbottomnavigaion.events;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

public class RecentRemoverWorker extends Worker {
    String TAG="ClearFromRecentService";
    String mSubsriber = "";
    String mChannel = "";
    Context mContext = null;
    /**
     * Key under which the completion message is put into the output Data; code that reads the
     * result must use the same string.
     */
    private static final String WORK_RESULT = "ClearFromRecentService";

    public RecentRemoverWorker(Context context, WorkerParameters params){
        super(context, params);
        mContext = context;
    }

    @Override
    public ListenableWorker.Result doWork() {

        Log.e(TAG, "RecentRemoverWorker doWork() ");
        // Both the null check and the emptiness check on the stored preference must pass, or the
        // worker returns failure without reading any input.
        if (PreferenceHelper.getStringPreference(getApplicationContext(), ConstantData.Companion.getKEY_PREF_ID()) != null &&
                !TextUtils.isEmpty(PreferenceHelper.getStringPreference(getApplicationContext(), ConstantData.Companion.getKEY_PREF_ID()))) {
            Log.e(TAG, "RecentRemoverWorker doWork() 2");
            Data data = getInputData();
            if (data != null) {
                Log.e(TAG, "RecentRemoverWorker doWork() 3");
                // Any of these keys may be missing from the input, and getString then returns
                // null, which is why the values are null-checked below.
                String WORKER_REQ_ID = data.getString("WORKER_REQ_ID");
                mSubsriber = data.getString("M_SUBSCRIBER");
                mChannel = data.getString("M_CHANNEL");
                Log.e(TAG, "RecentRemoverWorker doWork() 4 work id is " +WORKER_REQ_ID);
                Log.e(TAG, "RecentRemoverWorker doWork() 4 mSubsriber " +mSubsriber);
                Log.e(TAG, "RecentRemoverWorker doWork() 4 mChannel " +mChannel);
                if (WORKER_REQ_ID != null && !TextUtils.isEmpty(WORKER_REQ_ID) &&
                        mSubsriber != null && !TextUtils.isEmpty(mSubsriber) &&
                        mChannel != null) {
                    TextUtils.isEmpty(mChannel);
                }
            }
            // Success is returned whenever the preference check passed, whether or not the input
            // data held the expected keys.
            Data outputData = new Data.Builder()
                    .putString(WORK_RESULT, "Jobs Finished")
                    .build();
            return Result.success(outputData);
        }else {
            return Result.failure();
        }
    }
}
