/*
 * Provides shared setup for live-stream screens. onCreate marks a live activity as present,
 * reinitializes the app-wide RTC engine held by MuldexApplication, and picks the channel name from
 * the "key_client_role" extra. A broadcaster builds a new channel name from its stored user ID and
 * the current Unix seconds, then publishes it to preferences and the application. An audience
 * member takes the channel name from the "streamId" extra. configVideo then applies encoder
 * settings from the global config, and subclasses later call joinChannel, prepareRtcVideo and
 * removeRtcVideo while implementing the EventHandler callbacks.
 */
package com.etebarian.meowbottomnavigaion.activity.agora;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public abstract class RtcBaseActivity extends BaseActivity implements EventHandler {

    /**
     * TAG uses LiveActivity's name, so this class logs under the same tag as LiveActivity; TAG2
     * carries this class's own name.
     */
    public static final String TAG = LiveActivity.class.getSimpleName();
    public static final String TAG2 = RtcBaseActivity.class.getSimpleName();

    protected MuldexApplication multiDex;
    /**
     * Empty by default, and hasDevicePermissionToAccess below always returns true regardless of
     * it.
     */
    protected String[] mRequiredPermissions = new String[]{};
    protected boolean isBroadcasterDisable = false;
    protected boolean isTimerStart = false;
    protected boolean isCalledStopBroadcasting = false;
    protected boolean isBackPress = false;

    protected Intent intent = null;
    protected String time = "";
    protected String streamId = "";
    protected String filePath = "";

    protected String broadcasterId = "";
    protected String MembershipId = "";
    protected String FeatureId = "";
    protected String userId = "";
    protected String userName = "";

    boolean isLoginRtcCallbackFired = false;
    boolean isLoginRtmCallbackFired = false;

    /**
     * Holds -1 only until onCreate reads the role, which defaults to audience when the extra is
     * absent.
     */
    int role = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MuldexApplication.Companion.setMLiveActivityExist(true);
        multiDex = MuldexApplication.Companion.getInstance();
        multiDex.setConsumeAPICall(false);
        // The engine must be reinitialized before configVideo at the end of onCreate, which calls
        // into it.
        MuldexApplication.Companion.getInstance().reInitRtcEngine();

        Log.i(TAG, "RtcBaseActivity onCreate() called");

        role = getIntent().getIntExtra("key_client_role", IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        Log.i(TAG, "RtcBaseActivity role " + role);

        if (role == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER) {

            // Each level is null-checked, so a missing feature object or ID leaves MembershipId,
            // and likewise FeatureId below, as the empty string.
            if (multiDex.getUserMemberFeatures() != null && multiDex.getUserMemberFeatures().getLive_streaming() != null
                    && multiDex.getUserMemberFeatures().getLive_streaming().getMembershipId() != null) {
                MembershipId = multiDex.getUserMemberFeatures().getLive_streaming().getMembershipId();
            }

            if (multiDex.getUserMemberFeatures() != null && multiDex.getUserMemberFeatures().getLive_streaming() != null
                    && multiDex.getUserMemberFeatures().getLive_streaming().getFeatureId() != null) {
                FeatureId = multiDex.getUserMemberFeatures().getLive_streaming().getFeatureId();
            }

            // Example: at 1234567890123 ms the timestamp is "1234567890", and with a stored ID of
            // "42" the channel name becomes "42_1234567890".
            String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            this.broadcasterId = PreferenceHelper.getStringPreference(RtcBaseActivity.this, ConstantData.Companion.getKEY_PREF_ID()) + "_" + timestamp;
            // The new name is saved under KEY_BROADCASTER and set on the application so code
            // outside this activity can read the current stream.
            PreferenceHelper.setStringPreference(RtcBaseActivity.this, ConstantData.Companion.getKEY_BROADCASTER(), this.broadcasterId);

            MuldexApplication.Companion.setBroadcasterId(broadcasterId);
            MuldexApplication.Companion.setFeatureId(FeatureId);
            MuldexApplication.Companion.setMembershipId(MembershipId);

            Log.i(TAG, "RtcBaseActivity CLIENT_ROLE_BROADCASTER broadcasterId " + broadcasterId);
            Log.i(TAG, "RtcBaseActivity CLIENT_ROLE_BROADCASTER MembershipId " + MembershipId);
            Log.i(TAG, "RtcBaseActivity CLIENT_ROLE_BROADCASTER FeatureId " + FeatureId);
        } else if (role == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE) {

            intent = getIntent();
            if (intent.hasExtra("streamId")) {
                streamId = intent.getStringExtra("streamId");
                // An audience member joins the broadcaster's channel, so the stream ID is used as
                // the channel name; without the extra both stay empty.
                broadcasterId = streamId;
            }

            if (intent.hasExtra("MembershipId")) {
                MembershipId = intent.getStringExtra("MembershipId");
            }
            if (intent.hasExtra("FeatureId")) {
                FeatureId = intent.getStringExtra("FeatureId");
            }

            Log.e("tagWowzaPlay", "streamId is " + streamId);

            if (intent.hasExtra("filePath")) {
                filePath = intent.getStringExtra("filePath");
            }
            if (intent.hasExtra("userId")) {
                userId = intent.getStringExtra("userId");
            }


            Log.i(TAG, "RtcBaseActivity CLIENT_ROLE_AUDIENCE broadcasterId " + broadcasterId);
            Log.i(TAG, "RtcBaseActivity CLIENT_ROLE_AUDIENCE MembershipId " + MembershipId);
            Log.i(TAG, "RtcBaseActivity CLIENT_ROLE_AUDIENCE FeatureId " + FeatureId);
            Log.i(TAG, "RtcBaseActivity CLIENT_ROLE_AUDIENCE filePath " + filePath);
            Log.i(TAG, "RtcBaseActivity CLIENT_ROLE_AUDIENCE userId " + userId);
        }
        // Runs for every role, including values other than broadcaster and audience, where
        // broadcasterId stays empty.
        configVideo();
    }

    private void configVideo() {
        // Dimensions and mirror mode are looked up by index into AgoraConstants arrays, so the
        // stored indices must lie within those arrays or an ArrayIndexOutOfBoundsException is
        // thrown.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                AgoraConstants.VIDEO_DIMENSIONS[MuldexApplication.Companion.getMGlobalConfig().getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        );
        configuration.mirrorMode = AgoraConstants.VIDEO_MIRROR_MODES[MuldexApplication.Companion.getMGlobalConfig().getMirrorEncodeIndex()];
        MuldexApplication.Companion.getMRtcEngine().setVideoEncoderConfiguration(configuration);
    }

    /**
     * The user ID string from preferences is parsed as the integer uid; a non-numeric value throws
     * NumberFormatException at the log call before any join.
     */
    protected void joinChannel() {
        Log.i(TAG, "joinChannel() CALLED");
        Log.i(TAG, "joinChannel() broadcasterId " + this.broadcasterId);
        Log.i(TAG, "joinChannel() userid " + PreferenceHelper.getStringPreference(RtcBaseActivity.this, ConstantData.Companion.getKEY_PREF_ID()));
        Log.i(TAG, "joinChannel() userid " + Integer.parseInt(PreferenceHelper.getStringPreference(RtcBaseActivity.this, ConstantData.Companion.getKEY_PREF_ID())));

        // The channel name is recorded in the global config even when the engine is null and no
        // join happens.
        MuldexApplication.Companion.getMGlobalConfig().setChannelName(this.broadcasterId);
        if (MuldexApplication.Companion.getMRtcEngine() != null) {
            Log.i(TAG, "joinChannel() MuldexApplication.Companion.getMRtcEngine() not null and  " + this.broadcasterId);
            MuldexApplication.Companion.getMRtcEngine().joinChannel(null, this.broadcasterId, "",
                    Integer.parseInt(PreferenceHelper.getStringPreference(RtcBaseActivity.this, ConstantData.Companion.getKEY_PREF_ID())));
        }
    }

    /**
     * A renderer view is always created and returned, but it is bound to the engine only when an
     * engine exists. Local video uses uid 0, meaning the local user; remote video binds to the
     * given uid. Hidden mode fills the view and crops to keep the aspect ratio.
     */
    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (MuldexApplication.Companion.getMRtcEngine() != null) {
            if (local) {
                MuldexApplication.Companion.getMRtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0,
                        AgoraConstants.VIDEO_MIRROR_MODES[MuldexApplication.Companion.getMGlobalConfig().getMirrorLocalIndex()]));
            } else {
                MuldexApplication.Companion.getMRtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid,
                        AgoraConstants.VIDEO_MIRROR_MODES[MuldexApplication.Companion.getMGlobalConfig().getMirrorRemoteIndex()]));
            }
        }
        return surface;
    }

    /**
     * Unbinding passes null for local video, and for remote video a canvas with no view for that
     * uid, so the engine stops drawing into the removed surface.
     */
    protected void removeRtcVideo(int uid, boolean local) {
        if (MuldexApplication.Companion.getMRtcEngine() != null) {
            if (local) {
                MuldexApplication.Companion.getMRtcEngine().setupLocalVideo(null);
            } else {
                MuldexApplication.Companion.getMRtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected boolean hasDevicePermissionToAccess() {
        return true;
    }
}
