/*
 * Serves as the base for one-to-one call screens. onCreate reads an elapsed-time string and a JSON
 * API response from the intent, parsing the response with Gson into CreateChannelResponse. Unlike
 * RtcBaseActivity, it does no engine work here: configVideo and removeRtcVideo are empty,
 * joinChannel only logs, and prepareRtcVideo returns a renderer view that is never bound to the
 * engine.
 */
package com.etebarian.meowbottomnavigaion.activity.agora;

import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.model.agora.CreateChannelResponse;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.google.gson.Gson;

import io.agora.rtc.RtcEngine;

public abstract class RtcBaseOneToOneActivity extends BaseActivity implements EventHandler {

    protected static final String TAG = LiveActivity.class.getSimpleName();
    protected static final String TAG2 = RtcBaseOneToOneActivity.class.getSimpleName();

    protected MuldexApplication multiDex;

    protected String time = "";
    protected String channelName = "";

    /**
     * Stays null when the launching intent has no API_RESPONSE extra, so subclasses must check it
     * before use.
     */
    protected CreateChannelResponse mCreateChannelResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiDex = MuldexApplication.Companion.getInstance();
        if (getIntent() != null) {
            if (getIntent().hasExtra(ConstantData.Companion.getKEY_SECONDS_BRODACSTE())) {
                this.time = getIntent().getStringExtra(ConstantData.Companion.getKEY_SECONDS_BRODACSTE());
            }
            if (getIntent().hasExtra(ConstantData.Companion.getAPI_RESPONSE())) {
                mCreateChannelResponse = new Gson().fromJson(getIntent().getStringExtra(ConstantData.Companion.getAPI_RESPONSE()),
                        CreateChannelResponse.class);
            }
        }

        configVideo();
    }


    private void configVideo() {
    }

    protected void joinChannel() {
        Log.i(TAG, "joinChannel() CALLED");
        // Parsing the stored user ID throws NumberFormatException if it is not numeric, even
        // though nothing is joined here.
        Log.i(TAG, "joinChannel() userid " + Integer.parseInt(PreferenceHelper.getStringPreference(RtcBaseOneToOneActivity.this, ConstantData.Companion.getKEY_PREF_ID())));
    }

    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        // The view is created but never set up as a local or remote canvas, so it shows nothing
        // unless a subclass binds it.
        return RtcEngine.CreateRendererView(getApplicationContext());
    }

    protected void removeRtcVideo(int uid, boolean local) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected boolean hasDevicePermissionToAccess() {
        return true;
    }
}
