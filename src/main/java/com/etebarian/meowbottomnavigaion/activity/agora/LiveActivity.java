/*
 * Runs a live video room in one of two roles held in the inherited role field: a broadcaster
 * publishes its camera with a running timer, and an audience member renders the broadcaster's
 * video and sends chat. onCreate registers this activity and its event handler with the shared
 * application object and configures the RTC engine for the role. initUI wires throttled click
 * handlers and then clicks the broadcast button itself, which joins the RTC channel and logs into
 * the RTM messaging service to join a channel named by broadcasterId. RTC and RTM callbacks keep
 * member lists, counters and chat lines in fields and push changes to the UI thread, while backend
 * calls record start, join, stop and leave of the stream. Most exits pass through
 * callDestroyMethods or callStopBroadCastingAPI before finish().
 */
package com.etebarian.meowbottomnavigaion.activity.agora;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.devlabs.fullscreenvideoview.DeviceDimensionsManager;

import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.agora.stats.LocalStatsData;
import com.etebarian.meowbottomnavigaion.activity.agora.stats.RemoteStatsData;
import com.etebarian.meowbottomnavigaion.activity.agora.stats.StatsData;
import com.etebarian.meowbottomnavigaion.activity.agora.ui.TimerView;
import com.etebarian.meowbottomnavigaion.adapter.agora.LiveCountAgoraAdapter;
import com.etebarian.meowbottomnavigaion.adapter.agora.LiveMessageAdapter;
import com.etebarian.meowbottomnavigaion.api.ApiCall;
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI;
import com.etebarian.meowbottomnavigaion.events.EndBroadcastingService;
import com.etebarian.meowbottomnavigaion.interfaces.TimerInterface;
import com.etebarian.meowbottomnavigaion.model.BaseModel;
import com.etebarian.meowbottomnavigaion.model.common_function.GeneralMemberShipFeature;
import com.etebarian.meowbottomnavigaion.model.common_function.Livestreamingfree;
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.FeaturesKt;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.etebarian.meowbottomnavigaion.utils.Utils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.victor.loading.rotate.RotateLoading;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveActivity extends RtcBaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener, EventHandler, TimerInterface {

    /**
     * Retrofit service created in onCreate; every backend start, join, stop and leave request
     * below is enqueued on it, so it must exist before the first broadcast click in initUI.
     */
    private ApiCall apiCall;
    private LinearLayout llChat;
    private TextView liveViewerCountTextView = null;
    private TextView totalViewerCountTextView = null;
    private ImageView btn_logout;
    private RotateLoading rotateLoading;
    private RelativeLayout rlTop;
    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;
    private RelativeLayout bottomContainer;
    private TimerView mTimerView;
    private ImageView mBtnTorch;
    private ImageView ic_switch_camera;
    private ImageView imgSendChat;
    private ImageView live_btn_switch_camera;
    private ImageView live_btn_beautification;
    private ImageView ic_broadcast;
    /**
     * Mirrors the camera torch state; it is flipped only when the engine reports torch support, so
     * it always matches the drawable shown on mBtnTorch.
     */
    private boolean torchOn = false;
    /**
     * One-shot guard for the broadcaster branch of onJoinChannelSuccess, so the auto-stop handler,
     * the timer and the start request are set up at most once per activity even if the join
     * callback repeats.
     */
    private boolean startedAlready = false;
    private EditText edtMessage;
    /**
     * Audience one-shot guards: firsTimeJoin limits timer start and video rendering to the first
     * join callback, and firsTimeJoin2 limits the join request to the first callback.
     */
    boolean firsTimeJoin = false;
    boolean firsTimeJoin2 = false;
    boolean firsTimeJoinQuery = false;
    private VideoGridContainer mVideoGridContainer;
    /**
     * Set on the first qualifying RTM member-left event for an audience member, so only that first
     * event is compared against the broadcaster id.
     */
    private boolean finishActivityBecauseOfBroadcaster = false;
    /**
     * Lets the broadcaster's back handling run super.onBackPressed() only once, although it is
     * reached from the back key, the logout button and the auto-stop handler.
     */
    private boolean backPressCalledOnce = false;
    /**
     * Set by callDestroyMethods so the leave request is sent at most once from there; onDestroy
     * checks it too before sending its own leave request.
     */
    private boolean isNotRepeat = false;
    /**
     * Number of other members currently in the RTM channel; raised in checkAndAddUser, lowered in
     * checkAndRemoveUser and shown by updateViewCountOnUiThread.
     */
    private int mChannelMemberCount = 0;
    /**
     * Count of distinct other members seen since the room opened; only the broadcaster branch of
     * checkAndAddUser raises it, and updateViewCountOnUiThread can seed it from the current count.
     */
    private int totalVisitCount = 0;
    private int mSeconds = 0;
    /**
     * Ids of members currently in the channel, shared by reference with mLiveCountAgoraAdapter, so
     * each change is followed by notifyDataSetChanged on the UI thread.
     */
    private ArrayList<String> mStringChannelContain = new ArrayList<String>();
    /**
     * Every id ever added, never removed; a rejoining member is not counted again toward
     * totalVisitCount or appended again to llRight.
     */
    private ArrayList<String> mStringChannelContainTotalCount = new ArrayList<String>();

    /**
     * Chat lines shown by mLiveMessageAdapter; lines are added only inside runOnUiThread in
     * addChatMessageAndNotifyMessage so the adapter sees the list change on its own thread.
     */
    private ArrayList<String> mMessageChatList = new ArrayList<String>();
    protected BroadcastReceiver mNetworkReceiver = null;
    private ProgressDialog mGoingDownDialog = null;
    private ImageView mMuteVideoBtn;
    private ImageView mMuteAudioBtn;
    RecyclerView rvLeft = null;
    RecyclerView rvChat = null;
    LiveCountAgoraAdapter mLiveCountAgoraAdapter = null;
    LiveMessageAdapter mLiveMessageAdapter = null;
    private LinearLayout llRight = null;
    /**
     * Shared by the response handlers that check it, so the stream-end alert is raised once even
     * when several of those handlers finish.
     */
    boolean isShowingAlertMessge = false;
    boolean isLoginRtc = false;
    /**
     * Set in joinRtmChannel once the RTM client exists; checkRtcAndRtmStatus uses it to decide
     * between hiding the buffering dialog and retrying the RTM login.
     */
    boolean isLoginRtm = false;
    /**
     * True means the local stream is published (not muted); the mute handlers keep these flags and
     * the button activation in step, and onResume reapplies them to the engine.
     */
    boolean isVideoButtonEnable = false;
    boolean isAudioButtonEnable = false;
    /**
     * Counts checkRtcAndRtmStatus passes made while RTM is not logged in; passes 1 to 3 may retry
     * the login and pass 4 closes the activity.
     */
    int tryConnectCount = 0;
    /**
     * Partial wake lock taken in onCreate and released in onDestroy, keeping the CPU running for
     * the stream while FLAG_KEEP_SCREEN_ON keeps the display on.
     */
    private PowerManager.WakeLock wl = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // A call or dialer screen registered in the application object takes priority, so this
            // room asks to close; finish() only schedules the close, so the setup below still
            // runs.
            if (MuldexApplication.Companion.getMCallActivity() != null || MuldexApplication.Companion.getMDialerActivity() != null) {
                finish();
            }
            // Publishes this instance in shared application state for other components; onResume
            // sets it again and onDestroy clears both values.
            MuldexApplication.Companion.setMLiveActivity(this);
            MuldexApplication.Companion.setMLiveActivityExist(true);
            try {
                // immersive full-screen system UI flags
                getWindow().getDecorView().setSystemUiVisibility(5894);
            }catch (Exception e){}
            // Registers for engine callbacks so onJoinChannelSuccess, onUserOffline and the stats
            // methods below reach this activity; onDestroy removes the registration in both roles.
            MuldexApplication.Companion.registerEventHandler(this);
            Log.i(TAG, "LiveActivity onCreate() called");
            // The client role must be set before the engine is enabled; broadcaster and audience
            // use different enable calls, matched by pause_Rtc and pause_Rtc2 in onPause.
            if (MuldexApplication.Companion.getMRtcEngine() != null) {
                MuldexApplication.Companion.getMRtcEngine().setClientRole(role);
                if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                    MuldexApplication.Companion.enable_Rtc();
                    Log.i(TAG, "LiveActivity onCreate() CLIENT_ROLE_BROADCASTER");
                } else {
                    MuldexApplication.Companion.enable_Rtc2();
                    Log.i(TAG, "LiveActivity onCreate() CLIENT_ROLE_AUDIENCE");
                }
            }
            setContentView(R.layout.activity_live_room3);
            apiCall = RetrofitAPI.Companion.apiCreate();
            mNetworkReceiver = new ConnectivityReceiver();
            // The receiver reports through a static listener field, so pointing it at this
            // activity routes connectivity changes to onNetworkConnectionChanged.
            ConnectivityReceiver.connectivityReceiverListener = this;
            if (getIntent() != null) {
                 // Allowed broadcast length in seconds, kept as text; it must be a decimal integer
                 // string, or the parse in onJoinChannelSuccess throws and its catch skips the
                 // rest of that setup block.
                 time = getIntent().getStringExtra(ConstantData.Companion.getKEY_SECONDS_BRODACSTE());
            }
            ConnectivityReceiver.connectivityReceiverListener = this;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mRequiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH};
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // Created before initUI so the lock is held while the channels are being joined; the
            // isHeld check in onDestroy keeps the release from running on a lock that is not held.
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
            if (wl != null) {
                wl.acquire();
            }
            // initUI ends by clicking the broadcast button, which starts the channel joins, so
            // initData sets mVideoDimension only after joining has begun; onLocalVideoStats reads
            // that field.
            initUI();
            initData();
        } catch (Exception e){}

    }


    private void initUI() {
        try {
            rotateLoading = findViewById(R.id.rotateloading);
            mTimerView = findViewById(R.id.txtTimer);
            mTimerView.setTimerInterface(this);
            mBtnTorch = (ImageView) findViewById(R.id.ic_torch);
            ic_switch_camera = (ImageView) findViewById(R.id.ic_switch_camera);
            ic_broadcast = (ImageView) findViewById(R.id.ic_broadcast);
            rlTop = findViewById(R.id.rl_top);
            liveViewerCountTextView = (TextView) findViewById(R.id.liveViewerCountTextView);
            totalViewerCountTextView = (TextView) findViewById(R.id.totalViewerCountTextView);
            btn_logout = (ImageView) findViewById(R.id.btn_logout);
            bottomContainer = findViewById(R.id.bottom_container);
            llChat = findViewById(R.id.ll_chat);
            imgSendChat = findViewById(R.id.imgSend);
            edtMessage = (EditText) findViewById(R.id.edtMessage);
            live_btn_switch_camera = (ImageView) findViewById(R.id.live_btn_switch_camera);
            live_btn_beautification = (ImageView) findViewById(R.id.live_btn_beautification);
            rvLeft = findViewById(R.id.rv_left);
            LinearLayoutManager mLinearLayoutLeftManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            // Both adapters wrap the activity's list fields directly rather than copies, which is
            // why later code changes the lists and then only calls notifyDataSetChanged.
            mLiveCountAgoraAdapter = new LiveCountAgoraAdapter(this, mStringChannelContain);
            rvLeft.setLayoutManager(mLinearLayoutLeftManager);
            rvLeft.setAdapter(mLiveCountAgoraAdapter);
            rvChat = findViewById(R.id.rv_chat);
            LinearLayoutManager mLinearLayoutRightManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mLiveMessageAdapter = new LiveMessageAdapter(this, mMessageChatList);
            rvChat.setLayoutManager(mLinearLayoutRightManager);
            rvChat.setAdapter(mLiveMessageAdapter);
            llRight = findViewById(R.id.ll_right);
            mMuteVideoBtn = findViewById(R.id.live_btn_mute_video);
            // Both mute buttons start activated with their flags true, meaning audio and video are
            // published at start; each toggle changes flag, engine state and activation together.
            isVideoButtonEnable = true;
            mMuteVideoBtn.setActivated(true);
            mMuteAudioBtn = findViewById(R.id.live_btn_mute_audio);
            mMuteAudioBtn.setActivated(true);
            isAudioButtonEnable = true;
            TextView roomName = findViewById(R.id.live_room_name);
            roomName.setText(broadcasterId);
            roomName.setSelected(true);
            // This dialog stays up until hideBuffering runs, either when RTM login is seen in
            // checkRtcAndRtmStatus or, for the audience, after the first RTC join callback.
            Utils.getInstance().showProgressDialog(this);
            mGoingDownDialog = new ProgressDialog(this);
            mGoingDownDialog.setTitle(R.string.status_buffering);
            mGoingDownDialog.setMessage("Please wait while the decoder is shutting down.");
            initUserIcon();
            ImageView beautyBtn = findViewById(R.id.live_btn_beautification);
            // Beautification starts on and is applied to the engine at once with the default
            // options; the throttled handler below flips the activation and reapplies the same
            // options.
            beautyBtn.setActivated(true);
            if (MuldexApplication.Companion.getMRtcEngine() != null) {
                MuldexApplication.Companion.getMRtcEngine().setBeautyEffectOptions(beautyBtn.isActivated(), AgoraConstants.DEFAULT_BEAUTY_OPTIONS);
            }
            mVideoGridContainer = findViewById(R.id.live_video_grid_layout);
            // The grid is cleared before any surface is added; the broadcaster's local preview
            // goes in under uid 0 right away, while the audience adds the remote surface later in
            // renderRemoteUser.
            mVideoGridContainer.clearAllVideo();
            mVideoGridContainer.setStatsManager(MuldexApplication.Companion.getMStatsManager());
            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                bottomContainer.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                totalViewerCountTextView.setVisibility(View.VISIBLE);
                mTimerView.setVisibility(View.VISIBLE);
                SurfaceView surface = prepareRtcVideo(0, true);
                mVideoGridContainer.addUserVideoSurface(0, surface, true);
                Log.i(TAG, "LiveActivity onCreate() mVideoGridContainer.addUserVideoSurface success ");
            } else {
                bottomContainer.setVisibility(View.GONE);
                llChat.setVisibility(View.VISIBLE);
                totalViewerCountTextView.setVisibility(View.GONE);
                mTimerView.setVisibility(View.GONE);
            }
            // Each button uses throttleFirst with 300 ms, which passes the first click in each
            // window and drops the rest; taps at 0, 100 and 350 ms deliver only the 0 and 350 ms
            // taps.
            RxView.clicks(imgSendChat)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            // Only audience members chat; the line is added locally with the
                            // stored display name before sending, and sendPeerMessage puts the
                            // same "name: " prefix on the outgoing text.
                            if (role == Constants.CLIENT_ROLE_AUDIENCE) {
                                try {
                                    Log.i(TAG, "imgSendChat() called for name is " + broadcasterId);
                                    if (edtMessage.getText().toString() != null && !TextUtils.isEmpty(edtMessage.getText().toString())) {
                                        String mSendName = PreferenceHelper.getStringPreference(LiveActivity.this,ConstantData.Companion.getKEY_PREF_NAME());
                                        addChatMessageAndNotifyMessage(mSendName + ": " + edtMessage.getText().toString());
                                        sendPeerMessage(edtMessage.getText().toString());
                                        // Clearing the field after sending keeps the same text
                                        // from being sent twice by the next tap.
                                        edtMessage.setText("");
                                    }
                                }catch (Exception e){}
                            }
                        }
                    });

            RxView.clicks(live_btn_switch_camera)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            // The second switch-camera button only forwards to ic_switch_camera,
                            // so the actual switch runs in that button's own throttled handler
                            // below.
                            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                                try {
                                    if (MuldexApplication.Companion.getMRtcEngine() != null) {
                                        ic_switch_camera.performClick();
                                    }
                                }catch (Exception e){}
                            }
                        }
                    });

            RxView.clicks(live_btn_beautification)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                                try {
                                    if (MuldexApplication.Companion.getMRtcEngine() != null) {
                                        live_btn_beautification.setActivated(!live_btn_beautification.isActivated());
                                        MuldexApplication.Companion.getMRtcEngine().setBeautyEffectOptions(live_btn_beautification.isActivated(), AgoraConstants.DEFAULT_BEAUTY_OPTIONS);
                                    }
                                }catch (Exception e){}
                            }
                        }
                    });



            RxView.clicks(mMuteAudioBtn)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            // Mute toggles apply only to the broadcaster; the flag, not the
                            // button's activation, decides the next state, and onResume reads the
                            // same flag.
                            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                                try {
                                    if (MuldexApplication.Companion.getMRtcEngine() != null) {
                                        Log.e("tagButtonState","isAudioButtonEnable is "+isAudioButtonEnable);
                                        if(isAudioButtonEnable) {
                                            isAudioButtonEnable = false;
                                            MuldexApplication.Companion.getMRtcEngine().muteLocalAudioStream(true);
                                            mMuteAudioBtn.setActivated(false);
                                        }else {
                                            isAudioButtonEnable = true;
                                            MuldexApplication.Companion.getMRtcEngine().muteLocalAudioStream(false);
                                            mMuteAudioBtn.setActivated(true);
                                        }
                                    }
                                }catch (Exception e){
                                    Log.e("tagButtonState","original mMuteAudioBtn.isActivated() error "+e.getMessage());
                                }
                            }
                        }
                    });




            RxView.clicks(mMuteVideoBtn)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                                try {
                                    if (MuldexApplication.Companion.getMRtcEngine() != null) {
                                        Log.e("tagButtonState","isVideoButtonEnable is "+isVideoButtonEnable);
                                       if(isVideoButtonEnable) {
                                           isVideoButtonEnable = false;
                                           MuldexApplication.Companion.getMRtcEngine().muteLocalVideoStream(true);
                                           mMuteVideoBtn.setActivated(false);
                                       }else {
                                           isVideoButtonEnable = true;
                                           MuldexApplication.Companion.getMRtcEngine().muteLocalVideoStream(false);
                                           mMuteVideoBtn.setActivated(true);
                                       }
                                    }
                                }catch (Exception e){}
                            }
                        }
                    });





            RxView.clicks(btn_logout)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            // The broadcaster leaves through onBackPressed, which is guarded to
                            // run once; the audience tears down directly through
                            // callDestroyMethods.
                            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                                onBackPressed();
                            }else{
                                callDestroyMethods();
                            }
                        }
                    });
            Log.i(TAG, "LiveActivity onCreate() btn_logout passed ");
            RxView.clicks(mBtnTorch)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            // The torch is touched only when the engine reports support, so the
                            // icon and torchOn are never changed on a camera without a torch.
                            if (MuldexApplication.Companion.getMRtcEngine() != null && MuldexApplication.Companion.getMRtcEngine().isCameraTorchSupported()) {
                                if (!torchOn) {
                                    torchOn = true;
                                    mBtnTorch.setImageDrawable(ContextCompat.getDrawable(LiveActivity.this, R.drawable.ic_torch_on));
                                    MuldexApplication.Companion.getMRtcEngine().setCameraTorchOn(true);
                                } else {
                                    torchOn = false;
                                    mBtnTorch.setImageDrawable(ContextCompat.getDrawable(LiveActivity.this, R.drawable.ic_torch_off));
                                    MuldexApplication.Companion.getMRtcEngine().setCameraTorchOn(false);
                                }
                            }
                        }
                    });
            Log.i(TAG, "LiveActivity onCreate() mBtnTorch passed ");
            RxView.clicks(ic_switch_camera)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            if (MuldexApplication.Companion.getMRtcEngine() != null) {
                                MuldexApplication.Companion.getMRtcEngine().switchCamera();
                            }
                        }
                    });
            Log.i(TAG, "LiveActivity onCreate() ic_switch_camera passed ");
            RxView.clicks(ic_broadcast)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unit) {
                            // For the broadcaster the timer state picks the action: stopped means
                            // start (spinner, stop icon, joins), running means send the stop
                            // request, mark the stop flag and leave every channel.
                            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                                try {
                                    if (!mTimerView.isRunning()) {
                                        Log.i(TAG, "onToggleBroadcast() callStartBroadCastingAPI(); fired");
                                        rotateLoading.start();
                                        rotateLoading.setVisibility(View.VISIBLE);
                                        ic_broadcast.setImageDrawable(ContextCompat.getDrawable(LiveActivity.this, R.drawable.ic_stop_play));
                                        startBroadcast();
                                    } else {
                                        callStopBroadCastingAPI();
                                        ConstantData.Companion.setStopBroadcaster(true);
                                        setFromCameraTrue();
                                        stopBroadcast();
                                    }
                                }catch (Exception e){}
                            } else {
                                ic_broadcast.setImageDrawable(ContextCompat.getDrawable(LiveActivity.this, R.drawable.ic_stop_play));
                                showStartingDialog();
                                startBroadcast();
                            }
                        }
                    });
            Log.i(TAG, "LiveActivity onCreate() ic_broadcast passed ");
            // The timer is not running yet, so this programmatic click takes the start path for
            // both roles through the RxView subscription and begins joining.
            ic_broadcast.performClick();
            Log.i(TAG, "LiveActivity onCreate() ic_broadcast.performClick(); ");

        } catch (Exception e) {
            Log.i(TAG, "LiveActivity onCreate() error " + e.getMessage());
        }
    }

    /**
     * Draws a circular version of a bundled drawable as the name-board icon; any decoding or
     * lookup failure leaves the default image.
     */
    private void initUserIcon() {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_casa);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bmp);
            drawable.setCircular(true);
            ((ImageView) findViewById(R.id.live_name_board_icon)).setImageDrawable(drawable);
        }catch (Exception e){}
    }

    /**
     * Picks the encoder dimensions by the index stored in the global config; with no config
     * mVideoDimension stays null.
     */
    private void initData() {
        if (MuldexApplication.Companion.getMGlobalConfig() != null) {
            mVideoDimension = AgoraConstants.VIDEO_DIMENSIONS[MuldexApplication.Companion.getMGlobalConfig().getVideoDimenIndex()];
        }
    }

    /**
     * Places the top bar below tall status bars: above 24 dp (converted to pixels) it replaces the
     * layout params with a top margin equal to the status bar height, otherwise it uses half the
     * action-bar height, e.g. 56 dp at density 2 gives 112 px and a 56 px margin.
     */
    @Override
    protected void onGlobalLayoutCompleted() {
        try {
            if (mStatusBarHeight > DeviceDimensionsManager.convertDpToPixel(24.0F, this))
            {
                // These fresh params carry only width, height and the margin, so any rules set for
                // rlTop in the layout are replaced in this branch, unlike the else branch that
                // edits the existing params.
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, mStatusBarHeight, 0, 0);
                rlTop.setLayoutParams(params);
            }
            else
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
                TypedValue tv = new TypedValue();
                int actionBarHeight = 0;
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
                params.topMargin = actionBarHeight/2;
                rlTop.setLayoutParams(params);
            }
        }catch (Exception e){}
    }

    /**
     * Starts the RTC join from the base class and the RTM login side by side; both paths end in
     * checkRtcAndRtmStatus, which hides the buffering dialog once RTM is in.
     */
    private void startBroadcast() {
        try {
            Log.i(TAG, "startBroadcast() CALLED");
            joinChannel();
            doRtmLoginAndJoinChannel("");
        }catch (Exception e){}
    }

    /**
     * Removes a departed member from the current list; called from RTC onUserOffline with a
     * numeric uid and from RTM onMemberLeft with a user id, so only ids in the list's format
     * match.
     */
    private void checkAndRemoveUser(String id) {
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            try {
                // The broadcaster's own id is compared case-insensitively with the stored id and
                // skipped, and the count never drops below 0, e.g. 0 goes to -1 and is reset to 0.
                if (id != null && !id.equalsIgnoreCase(PreferenceHelper.getStringPreference(LiveActivity.this,ConstantData.Companion.getKEY_PREF_ID())) && mStringChannelContain != null && mStringChannelContain.size() > 0 && mStringChannelContain.contains(id)) {
                    Log.i(TAG2, "onChannelUserLeaved() s not contain ");
                    mChannelMemberCount--;
                    if (mChannelMemberCount < 0) {
                        mChannelMemberCount = 0;
                    }
                    mStringChannelContain.remove(id);
                }
            } catch (Exception e) {}
        } else {
            try {
                if (mStringChannelContain != null && mStringChannelContain.size() > 0 && mStringChannelContain.contains(id)) {
                    Log.i(TAG2, "checkAndRemoveUser() s not contain ");
                    mChannelMemberCount--;
                    if (mChannelMemberCount < 0) {
                        mChannelMemberCount = 1;
                    }
                    mStringChannelContain.remove(id);
                }
            } catch (Exception e) {}
        }

        // The adapter refresh is posted whether or not anything was removed, because this method
        // runs on SDK callback threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLiveCountAgoraAdapter != null) {
                    mLiveCountAgoraAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Tracks two lists: the current members and every member ever seen; a member who joins, leaves
     * and rejoins moves the live count 1, 0, 1 while the historical list and totalVisitCount stay
     * at 1.
     */
    private void checkAndAddUser(String id) {
        try {
            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                if (mStringChannelContain == null) {
                    mStringChannelContain = new ArrayList<>();
                }
                if (mStringChannelContainTotalCount == null) {
                    mStringChannelContainTotalCount = new ArrayList<>();
                }
                // The own stored id is excluded case-insensitively, and contains() blocks
                // duplicates, so the full member list from getChannelMemberList can be passed
                // through here again without double counting.
                if (id != null && !id.equalsIgnoreCase(PreferenceHelper.getStringPreference(LiveActivity.this,ConstantData.Companion.getKEY_PREF_ID())) && !mStringChannelContain.contains(id)) {
                    mStringChannelContain.add(id);
                    addMemberInViews(true, id);
                    Log.i(TAG2, "onChannelUserJoined() s not contain ");
                    mChannelMemberCount++;
                }
                // A first-ever id is also appended to the right-hand join list and raises
                // totalVisitCount; this is the only place that increments the total outside the
                // seeding in updateViewCountOnUiThread.
                if (id != null && !id.equalsIgnoreCase(PreferenceHelper.getStringPreference(LiveActivity.this,ConstantData.Companion.getKEY_PREF_ID())) && !mStringChannelContainTotalCount.contains(id)) {
                    mStringChannelContainTotalCount.add(id);
                    Log.i(TAG2, "onChannelUserJoined() mStringChannelContainTotalCount not contain ");
                    addMemberInViews(false, id);
                    totalVisitCount++;
                }
            } else {
                if (mStringChannelContain == null) {
                    mStringChannelContain = new ArrayList<>();
                }
                // For the audience userId is the broadcaster's id, so ids matching it by substring
                // or case-insensitive equality are kept out of the viewer list; this branch adds
                // to the list and the live count but not to totalVisitCount.
                if (!id.contains(userId) && !id.equalsIgnoreCase(userId) && !mStringChannelContain.contains(id)) {
                    mStringChannelContain.add(id);
                    addMemberInViews(true, id);
                    Log.i(TAG2, "onChannelUserJoined() s not contain ");
                    mChannelMemberCount++;
                }
                if (!id.contains(userId) && !id.equalsIgnoreCase(userId) && !mStringChannelContainTotalCount.contains(id) && !mStringChannelContainTotalCount.contains(id)) {
                    mStringChannelContainTotalCount.add(id);
                    Log.i(TAG2, "onChannelUserJoined() mStringChannelContainTotalCount not contain ");
                    addMemberInViews(false, id);
                }
            }
        }catch (Exception e){}
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLiveCountAgoraAdapter != null) {
                    mLiveCountAgoraAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Leaves every channel the application object manages for this room name; exceptions are
     * swallowed so teardown paths continue.
     */
    private void stopBroadcast() {
        try {
            Log.e(TAG, "LiveActivity stopBroadcast MuldexApplication.leaveAll");
            MuldexApplication.Companion.leaveAll(broadcasterId);
        } catch (Exception e){}
    }

    /**
     * Marks RTC as joined and runs the shared status check, then does role-specific setup; UI work
     * is posted with runOnUiThread because this engine callback is not assumed to run on the main
     * thread.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        isLoginRtc = true;
        isLoginRtcCallbackFired = true;
        Log.i(TAG, "LiveActivity onJoinChannelSuccess uid = " + uid+" && channel "+channel);
        checkRtcAndRtmStatus();
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            Log.i(TAG, "LiveActivity onJoinChannelSuccess uid = " + uid);
            try {
                if (!startedAlready) {
                    startedAlready = true;
                    // Setup runs only when the joined uid, as text, equals the stored own id, so
                    // the broadcast is treated as started only for this user's own join.
                    if (String.valueOf(uid).equalsIgnoreCase(PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_PREF_ID()))) {
                        MuldexApplication.Companion.setBroadCastingStarted(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (rotateLoading.getVisibility() == View.VISIBLE) {
                                        rotateLoading.stop();
                                        rotateLoading.setVisibility(View.GONE);
                                    }
                                    renderRemoteUser(uid);
                                    Log.e("tagLiveStream", "syncUIControlState time " + time);
                                    // The allowed seconds become the auto-stop delay, e.g. "120"
                                    // gives 120 s and 120000 ms; a missing or non-numeric value
                                    // throws here and skips the timer, stored state and start
                                    // request below.
                                    long sec = Integer.parseInt(time);
                                    long result = TimeUnit.SECONDS.toMillis(sec);
                                    Log.e("tagLiveStream", "syncUIControlState sec " + sec);
                                    Log.e("tagLiveStream", "syncUIControlState result " + result);
                                    // ends the broadcast once the allowed streaming time has elapsed
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Log.e("tagLiveStream", "onBackPressed(); fired");
                                                isBroadcasterDisable = false;
                                                multiDex.setConsume(false);
                                                // Back handling comes before the stop request and
                                                // before the purchase dialog, which tells the
                                                // broadcaster the time limit was reached.
                                                onBackPressed();
                                                callStopBroadCastingAPI();
                                                FeaturesKt.showPurchaseDialog(LiveActivity.this, LiveActivity.this, getString(R.string.err_broadcast_limit_exceed_alert2));
                                            } catch (Exception e) {}
                                        }
                                    }, result);
                                    mTimerView.startTimer();
                                    // Stores who consumes the feature and for which broadcaster,
                                    // marks the timer started and the consume call not yet made,
                                    // and saves the current elapsed time before isTimerStart
                                    // enables callStopBroadCastingAPI.
                                    setCallingConsumeFeatureUserID(PreferenceHelper.getStringPreference(getApplicationContext(), ConstantData.Companion.getKEY_PREF_ID()));
                                    setConsumeBroadCasterID(broadcasterId);
                                    setTimerStarted(true);
                                    setIsCallingConsumeFeature(false);
                                    storeLiveBroadcastValue(ConstantData.Companion.getBroadcastTime(), broadcasterId);
                                    isTimerStart = true;
                                    callStartBroadCastingAPI();

                                } catch (Exception e){}
                            }
                        });
                    }
                }
            } catch (Exception e){}
        } else {
            Log.i(TAG, "LivePlayerActivity onJoinChannelSuccess() channel is " + channel + " && uid " + uid + " && userid mine " + PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_PREF_ID()) + " && WantsToJoinUserId " + userId);
            try {
                MuldexApplication.Companion.setBroadCastingStarted(false);
                // The join is reported to the backend only on the first callback, and only when
                // the joined uid is this user's stored id.
                if (!firsTimeJoin2) {
                    firsTimeJoin2 = true;
                    if (String.valueOf(uid).equalsIgnoreCase(PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_PREF_ID()))) {
                        callJoinBroadCastingAPI();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "LivePlayerActivity onJoinChannelSuccess() runOnUiThread is  && firsTimeJoin " + firsTimeJoin);
                        if (String.valueOf(uid).equalsIgnoreCase(PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_PREF_ID()))) {
                        }
                        // On the first join the (hidden) timer starts and the broadcaster's video
                        // is rendered; userId must be a numeric string for parseInt, and the
                        // buffering dialog is dismissed on every call.
                        if (!firsTimeJoin) {
                            firsTimeJoin = true;
                            mTimerView.startTimer();
                            renderRemoteUser(Integer.parseInt(userId));
                        }
                        hideBuffering();
                    }
                });
            } catch (Exception e){}
        }
    }

    /**
     * Only refreshes the counter text; member lists are maintained from RTM membership events
     * instead.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        Log.i(TAG, "LiveActivity onUserJoined uid = " + uid);
        updateViewCountOnUiThread();
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        Log.i(TAG, "LiveActivity onUserOffline uid = " + uid);
        checkAndRemoveUser(String.valueOf(uid));
        updateViewCountOnUiThread();
        // For the audience, the broadcaster going offline ends the session: the stop request is
        // sent with explicit ids and the room is torn down.
        if (role == Constants.CLIENT_ROLE_AUDIENCE) {
          try {
              if (userId != null && !TextUtils.isEmpty(userId)) {
                  Log.i(TAG, "LivePlyaerActivity onUserOffline fired uid = " + uid);
                  if (userId.equalsIgnoreCase(String.valueOf(uid))) {
                      callStopBroadCastingAPI(userId, broadcasterId, MembershipId, FeatureId);
                      callDestroyMethods();
                  }
              }
          }catch (Exception e){}
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        Log.i(TAG, "LiveActivity onLeaveChannel");
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.i(TAG, "LiveActivity onFirstRemoteVideoDecoded");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Log.i(TAG, "LiveActivity onFirstLocalVideoFrame width " + width + " height " + height + " elapsed " + elapsed);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The broadcaster's own preview was added in initUI, so this only hides the spinner; the
     * audience clears the grid, finds it again and adds the remote uid's surface as the only
     * video.
     */
    private void renderRemoteUser(int uid) {
        Log.i(TAG, "renderRemoteUser called for uid " + uid + " && role " + role);
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            try {
                if (rotateLoading.getVisibility() == View.VISIBLE) {
                    rotateLoading.stop();
                    rotateLoading.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.i(TAG, "renderRemoteUser called error CLIENT_ROLE_BROADCASTER " + e.getMessage());
            }
        } else {
            try {
                mVideoGridContainer.clearAllVideo();
                mVideoGridContainer = findViewById(R.id.live_video_grid_layout);
                mVideoGridContainer.setStatsManager(MuldexApplication.Companion.getMStatsManager());
                SurfaceView surface = prepareRtcVideo(uid, false);
                mVideoGridContainer.addUserVideoSurface(uid, surface, false);
            }catch (Exception e){
                Log.i(TAG, "renderRemoteUser called error audience "+e.getMessage());
            }
        }
    }

    /**
     * Pairs the base-class surface removal with the grid removal for the same uid.
     */
    private void removeRemoteUser(int uid) {
        removeRtcVideo(uid, false);
        mVideoGridContainer.removeUserVideo(uid, false);
    }

    /**
     * Local stats live under key 0 in the stats manager; width and height come from the configured
     * encoder dimension, not from the stats, and the frame rate from sentFrameRate.
     */
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (!MuldexApplication.Companion.getMStatsManager().isEnabled()) return;

        LocalStatsData data = (LocalStatsData) MuldexApplication.Companion.getMStatsManager().getStatsData(0);
        if (data == null) return;

        data.setWidth(mVideoDimension.width);
        data.setHeight(mVideoDimension.height);
        data.setFramerate(stats.sentFrameRate);
    }

    /**
     * Copies session-wide delay, bitrates, CPU and loss figures into the local entry under key 0;
     * nothing happens while stats are disabled or no local entry exists.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        try {
            if (!MuldexApplication.Companion.getMStatsManager().isEnabled()) return;

            LocalStatsData data = (LocalStatsData) MuldexApplication.Companion.getMStatsManager().getStatsData(0);
            if (data == null) return;
            data.setLastMileDelay(stats.lastmileDelay);
            data.setVideoSendBitrate(stats.txVideoKBitRate);
            data.setVideoRecvBitrate(stats.rxVideoKBitRate);
            data.setAudioSendBitrate(stats.txAudioKBitRate);
            data.setAudioRecvBitrate(stats.rxAudioKBitRate);
            data.setCpuApp(stats.cpuAppUsage);
            data.setCpuTotal(stats.cpuAppUsage);
            data.setSendLoss(stats.txPacketLossRate);
            data.setRecvLoss(stats.rxPacketLossRate);
        } catch (Exception e){}
    }

    /**
     * Quality values are stored per uid as text produced by the stats manager's qualityToString;
     * uids with no entry are ignored.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        try {
            if (!MuldexApplication.Companion.getMStatsManager().isEnabled()) return;

            StatsData data = MuldexApplication.Companion.getMStatsManager().getStatsData(uid);
            if (data == null) return;

            data.setSendQuality(MuldexApplication.Companion.getMStatsManager().qualityToString(txQuality));
            data.setRecvQuality(MuldexApplication.Companion.getMStatsManager().qualityToString(rxQuality));
        }catch (Exception e){}
    }

    /**
     * Remote entries are looked up by the uid carried in the stats and cast to RemoteStatsData, so
     * they must have been registered as remote entries.
     */
    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        try {
            if (!MuldexApplication.Companion.getMStatsManager().isEnabled()) return;

            RemoteStatsData data = (RemoteStatsData) MuldexApplication.Companion.getMStatsManager().getStatsData(stats.uid);
            if (data == null) return;

            data.setWidth(stats.width);
            data.setHeight(stats.height);
            data.setFramerate(stats.rendererOutputFrameRate);
            data.setVideoDelay(stats.delay);
        }catch (Exception e){}
    }

    /**
     * Warns only when another user turns video off; this user's own mute and any unmute produce no
     * alert.
     */
    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {

        if(!String.valueOf(uid).equalsIgnoreCase(PreferenceHelper.getStringPreference(LiveActivity.this,ConstantData.Companion.getKEY_PREF_ID()))) {
            if (muted) {
                Utils.showAlertMessage(this, getResources().getString(R.string.lbl_streaming_Userbusy));
            }
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        try {
            if (!MuldexApplication.Companion.getMStatsManager().isEnabled()) return;

            RemoteStatsData data = (RemoteStatsData) MuldexApplication.Companion.getMStatsManager().getStatsData(stats.uid);
            if (data == null) return;

            data.setAudioNetDelay(stats.networkTransportDelay);
            data.setAudioNetJitter(stats.jitterBufferDelay);
            data.setAudioLoss(stats.audioLossRate);
            data.setAudioQuality(MuldexApplication.Companion.getMStatsManager().qualityToString(stats.quality));
        }catch (Exception e){}
    }

    /**
     * Stats are cleared whenever the activity finishes, so a later room starts with no leftover
     * entries.
     */
    @Override
    public void finish() {
        super.finish();
        MuldexApplication.Companion.getMStatsManager().clearAllData();
    }

    /**
     * The broadcaster handles back only once; super.onBackPressed() closes the activity, and a
     * running timer also sets the application's camera flag. The audience tears down through
     * callDestroyMethods instead.
     */
    @Override
    public void onBackPressed() {
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            try {
                Log.e(TAG, "onBackPressed  backPressCalledOnce " + backPressCalledOnce);
                if (!backPressCalledOnce) {
                    backPressCalledOnce = true;
                    super.onBackPressed();
                    Log.e("tagLiveStream", "multiDex.isConsumeAPICall() " + multiDex.isConsumeAPICall());

                    if (mTimerView.isRunning()) {
                        setFromCameraTrue();
                    }
                }
            } catch (Exception e){}

        } else {
            callDestroyMethods();
        }
    }

    /**
     * Each role pauses with the call that matches its enable call in onCreate and onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            Log.e(TAG, "super.onPause(); called " + backPressCalledOnce);
            if (MuldexApplication.Companion.getMRtcEngine() != null) {
                if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                    MuldexApplication.Companion.pause_Rtc();
                } else {
                    MuldexApplication.Companion.pause_Rtc2();
                }
            }
        }catch (Exception e){}
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "super.onStop(); called " + backPressCalledOnce);
    }

    /**
     * Re-registers the activity and, if permissions are granted, restores engine state: the
     * broadcaster reapplies both mute flags and restarts the preview, the audience re-enables with
     * enable_Rtc2.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "super.onResume(); called ");
        MuldexApplication.Companion.setMLiveActivity(this);
        MuldexApplication.Companion.setMLiveActivityExist(true);
        try {
            if (!isFinishing()){
                try {
                    // immersive full-screen system UI flags
                    getWindow().getDecorView().setSystemUiVisibility(5894);
                } catch (Exception e){}
                if(hasDevicePermissionToAccess()) {
                    if (MuldexApplication.Companion.getMRtcEngine() != null) {
                        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                            MuldexApplication.Companion.getMRtcEngine().muteLocalVideoStream(!isVideoButtonEnable);
                            MuldexApplication.Companion.getMRtcEngine().muteLocalAudioStream(isAudioButtonEnable ? false:true);
                            MuldexApplication.Companion.getMRtcEngine().startPreview();
                        } else {
                            MuldexApplication.Companion.enable_Rtc2();
                        }
                    }
                } else {
                    // Without device permissions the activity's onStop is called directly instead
                    // of restoring the engine.
                    onStop();
                }
            }
        } catch (Exception e){}
    }


    /**
     * Clears the shared activity state and the wake lock, then role-specific teardown: the
     * broadcaster stops, reports and stores, the audience sends its leave request unless
     * callDestroyMethods already did, and both unregister from engine events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("tagTimeWas", "super.onDestroy(); called ");
        MuldexApplication.Companion.setBroadCastingStarted(false);
        MuldexApplication.Companion.setMLiveActivity(null);
        MuldexApplication.Companion.setMLiveActivityExist(false);
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        setFromCameraTrue();
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            try{
                // The stop request is guarded by isCalledStopBroadcasting, so it is only sent here
                // if nothing earlier sent it; the queued job gets the ids it needs as extras.
                callStopBroadCastingAPI();
                Intent mIntent =  new Intent(this, EndBroadcastingService.class);
                mIntent.putExtra("M_BROADCASTER_ID",broadcasterId);
                mIntent.putExtra("M_MEMBERSHIP_ID",MembershipId);
                mIntent.putExtra("M_FEATURE_ID",FeatureId);
                // Queues the end-of-broadcast work with job id 1 so it can run after this activity
                // is gone.
                JobIntentService.enqueueWork(this,EndBroadcastingService.class, 1, mIntent);
                mTimerView.stopTimer();
                // The timer is stopped before storeLiveBroadcastValue reads its text, so the
                // stored seconds match the final shown time, and the deduction flag marks that
                // minutes still have to be deducted.
                stopBroadcast();
                PreferenceHelper.setBooleanPreference(LiveActivity.this, ConstantData.Companion.getKEY_MINUTES_DEDUCTION_REMAIN(), true);
                storeLiveBroadcastValue(ConstantData.Companion.getBroadcastTime(), broadcasterId);
                if(MuldexApplication.Companion.getMRtcEngine() != null) {
                    MuldexApplication.Companion.leaveChannel_Rtc();
                }
                MuldexApplication.Companion.removeEventHandler(this);
                Log.d("LiveStreamingLifecycle", "CameraActivity  onPause : ");
            } catch (Exception e){}
        } else {
            if (!isNotRepeat) {
                callLeftBroadCastingAPI();
            }
            MuldexApplication.Companion.removeEventHandler(this);
        }
        // Hands worker-thread registration back to the application object after this activity has
        // released its engine handler.
        if(MuldexApplication.Companion.getInstance()!= null) {
            MuldexApplication.Companion.getInstance().registerForWorkerThread();
        }
    }
    /**
     * On losing the network the broadcaster first saves the elapsed time and marks a pending
     * deduction; both roles then tear down and finish.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            Log.e("tagTimeWas", "onNetworkConnectionChanged called isConnected " + isConnected);
            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                if(!isConnected) {
                    storeLiveBroadcastValue(ConstantData.Companion.getBroadcastTime(), broadcasterId);
                    PreferenceHelper.setBooleanPreference(LiveActivity.this, ConstantData.Companion.getKEY_MINUTES_DEDUCTION_REMAIN(), true);
                }
            }
            if (!isConnected) {
                callDestroyMethods();
                finish();
            }
        } catch (Exception e){}
    }
    private void showStartingDialog() {
        try {
            Utils.getInstance().showProgressDialog(this);
        } catch (Exception e){}
    }
    private void hideBuffering() {
        try {
            Utils.getInstance().dismissDialog();
        } catch (Exception e) {}
    }
    /**
     * Parses the timer text as hours:minutes:seconds into total seconds, e.g. "01:02:03" gives
     * 3600 + 120 + 3 = 3723, and stores it with the broadcast id; empty text is stored unchanged.
     */
    protected void storeLiveBroadcastValue(String broadCastTime, String broadCastId) {
        try {
            Log.e("tagTimeWas", "storeLiveBroadcastValue called ");
            ConstantData.Companion.setBroadcastTime(mTimerView.getText().toString());
            String timVal = mTimerView.getText().toString();
            Log.e("tagTimeWas", "timeVal is " + timVal);
            if (timVal != null && timVal.length() > 0) {
                // Fewer than three parts or non-numeric parts throw and are caught, leaving only
                // the broadcast time set above updated.
                String[] units = timVal.split(":");
                int hours = Integer.parseInt(units[0]);
                int minutes = Integer.parseInt(units[1]);
                int seconds = Integer.parseInt(units[2]);
                int duration = 3600 * hours + 60 * minutes + seconds;
                PreferenceHelper.setStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_LIVE_STREAM_SECONDS(), String.valueOf(duration));
                PreferenceHelper.setStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_BROADCAST_ID(), broadCastId);
            } else {
                PreferenceHelper.setStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_LIVE_STREAM_SECONDS(), timVal);
                PreferenceHelper.setStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_BROADCAST_ID(), broadCastId);
            }
        } catch (Exception e) {}
    }
    protected boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }
    /**
     * Sets the application object's camera flag; every exit path here calls it before or while
     * finishing.
     */
    private void setFromCameraTrue() {
        if(MuldexApplication.Companion.getInstance() != null) {
            MuldexApplication.Companion.getInstance().setFromCamera(true);
        }
    }

    /**
     * These four setters write the consume-feature state to preferences when the broadcaster's
     * timer starts in onJoinChannelSuccess.
     */
    public void setTimerStarted(boolean isTimerStarted) {
        PreferenceHelper.setBooleanPreference(LiveActivity.this, ConstantData.Companion.getKEY_IS_TIMER_STARTED(), isTimerStarted);
    }
    public void setConsumeBroadCasterID(String broadcasterID) {
        PreferenceHelper.setStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_CONSUME_BROADCASTER_ID(), broadcasterID);
    }
    public void setIsCallingConsumeFeature(boolean isCallingConsumeFeature) {
        PreferenceHelper.setBooleanPreference(LiveActivity.this, ConstantData.Companion.getKEY_IS_CALLING_CONSUME_FEATURE(), isCallingConsumeFeature);
    }
    public void setCallingConsumeFeatureUserID(String callingConsumeFeatureUserID) {
        PreferenceHelper.setStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_CALLING_CONSUME_FEATURE_USER_ID(), callingConsumeFeatureUserID);
    }



    /**
     * Posts the live and total counts to their text views; runOnUiThread runs at once on the main
     * thread and otherwise posts, so the text reflects whatever the fields hold when it runs.
     */
    private void updateViewCountOnUiThread() {
        try {
            Log.e(TAG2, "LiveActivity updateViewCountOnUiThread mChannelMemberCount " + mChannelMemberCount + " totalVisitCount " + totalVisitCount);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    liveViewerCountTextView.setText(getString(R.string.live)+" "+mChannelMemberCount);
                    totalViewerCountTextView.setText(""+totalVisitCount);
                }
            });
            // The audience branch never raises totalVisitCount, so when members exist and the
            // total is still 0 it is seeded from the live count, e.g. 3 members and total 0 give a
            // total of 3.
            if(mChannelMemberCount > 0 && totalVisitCount == 0) {
                totalVisitCount = mChannelMemberCount;
            }
        }catch (Exception e){}
    }
    /**
     * Reports that this user joined the stream, sending the own id, streamId and language id; a
     * non-empty success field hides buffering, and a network failure alerts once and closes the
     * room.
     */
    private void callJoinBroadCastingAPI() {
        try {
            if (!isFinishing() && Utils.isOnline(this)) {
                apiCall.joinLiveBroadCasting(PreferenceHelper.getStringPreference(this, ConstantData.Companion.getKEY_PREF_ID()), streamId, PreferenceHelper.getStringPreference(this, ConstantData.Companion.getKEY_LAN_ID())).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        try {
                            if (!isFinishing()) {
                                if (response != null && response.body() != null && response.body().getSuccess() != null && response.body().getSuccess().length() > 0) {
                                    hideBuffering();
                                }
                            }
                        } catch (Exception e){}
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        try {
                            if (!isFinishing()) {
                                if (!isShowingAlertMessge) {
                                    isShowingAlertMessge = true;
                                    Utils.showAlertMessage(LiveActivity.this, getResources().getString(R.string.lbl_streaming_end));
                                }
                                hideBuffering();
                                setFromCameraTrue();
                                finish();
                            }
                        } catch (Exception e){}

                    }


                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a stream with explicit ids, used by the audience when the broadcaster's uid goes
     * offline; on a response it alerts once, stores the returned membership features, clears the
     * consume flags and tears down.
     */
    public void callStopBroadCastingAPI(String userID, String broadcasterID, String membershipID, String featureID) {
        try {
            Log.e(TAG, "callStopBroadCastingAPI() called ");
            // Either the utility check or the connectivity receiver may report online; with
            // neither, no request is sent and nothing else happens.
            if (Utils.isOnline(LiveActivity.this) || checkConnection()) {
                MuldexApplication applicationContext = (MuldexApplication) getApplicationContext();
                apiCall.stopLiveBroadCastingNew(userID, broadcasterID, membershipID, featureID, applicationContext.getStrMembershipTypeID()).enqueue(new Callback<GeneralMemberShipFeature>() {
                    @Override
                    public void onResponse(Call<GeneralMemberShipFeature> call, Response<GeneralMemberShipFeature> response) {
                        Log.e("tagLiveStream", "callStopBroadCastingAPI() onResponse called");
                        try {
                            if (!isShowingAlertMessge) {
                                isShowingAlertMessge = true;
                                Utils.showAlertMessage(LiveActivity.this, getResources().getString(R.string.lbl_streaming_end));
                            }
                            if (response.body() != null) {
                                multiDex.setUserMemberFeatures(response.body().getUserMembershipFeatures());
                                multiDex.setConsume(false);
                                multiDex.setConsumeAPICall(false);
                            }
                            callDestroyMethods();
                            finish();
                        } catch (Exception e) {
                            multiDex.setConsume(false);
                            multiDex.setConsumeAPICall(false);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralMemberShipFeature> call, Throwable t) {
                        Log.e("tagLiveStream", "callStopBroadCastingAPI() onFailure called " + t.getMessage());
                        multiDex.setConsume(false);
                        multiDex.setConsumeAPICall(false);
                    }


                });
            }
        } catch (Exception e) {
            multiDex.setConsume(false);
            multiDex.setConsumeAPICall(false);
            e.printStackTrace();
        }
    }
    /**
     * Leaves all channels on every call, but sends the leave request only the first time because
     * isNotRepeat is set first.
     */
    private void callDestroyMethods() {
        try {
            Log.e(TAG, "callDestroyMethods called and isNotRepeat is " + isNotRepeat);
            Log.e(TAG, "LiveActivity callDestroyMethods MuldexApplication.leaveAll");
            MuldexApplication.Companion.leaveAll(broadcasterId);
            if (!isNotRepeat) {
                isNotRepeat = true;
                callLeftBroadCastingAPI();
            }
        }catch (Exception e){}
    }

    /**
     * Reports that this user left the stream; on either outcome it leaves all channels, shows the
     * stream-end alert, clears the roster flag, sets the camera flag and finishes.
     */
    private void callLeftBroadCastingAPI() {
        try {
            if (!isFinishing() && Utils.isOnline(this)) {
                apiCall.leftLiveBroadCasting(PreferenceHelper.getStringPreference(this, ConstantData.Companion.getKEY_PREF_ID()), streamId, PreferenceHelper.getStringPreference(this, ConstantData.Companion.getKEY_LAN_ID())).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        try {
                            if (!isFinishing()) {
                                if (response != null) {
                                    ConstantData.Companion.setRosterCreate(false);
                                    Log.e(TAG, "LiveActivity callLeftBroadCastingAPI MuldexApplication.leaveAll");
                                    MuldexApplication.Companion.leaveAll(broadcasterId);
                                    if (!isShowingAlertMessge) {
                                        isShowingAlertMessge = true;
                                        Utils.showAlertMessage(LiveActivity.this, getResources().getString(R.string.lbl_streaming_end));
                                    }
                                    hideBuffering();
                                    ConstantData.Companion.setStopBroadcaster(true);
                                    setFromCameraTrue();
                                    // After finish() the RTC channel and, if a client exists, the
                                    // RTM channel are also left, on top of the leaveAll call
                                    // above.
                                    finish();
                                    if(MuldexApplication.Companion.getMRtcEngine() != null) {
                                        MuldexApplication.Companion.getMRtcEngine().leaveChannel();
                                    }
                                    if(MuldexApplication.Companion.getMRtmClient() != null){
                                        MuldexApplication.Companion.leaveChannel_Rtm();
                                    }
                                }
                            }
                        } catch (Exception e){}
                    }

                    // The failure path alerts without checking isShowingAlertMessge and leaves
                    // only through leaveAll.
                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        try {
                            if (!isFinishing()) {
                                Log.e(TAG, "LiveActivity callLeftBroadCastingAPI  onFailure MuldexApplication.leaveAll");
                                MuldexApplication.Companion.leaveAll(broadcasterId);
                                Utils.showAlertMessage(LiveActivity.this, getResources().getString(R.string.lbl_streaming_end));
                                hideBuffering();
                                ConstantData.Companion.setRosterCreate(false);
                                setFromCameraTrue();
                                finish();
                            }
                        } catch (Exception e){}
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the backend the broadcast started; the membership and feature ids come from the JSON
     * stored under the live-streaming key and default to empty strings when missing or blank.
     */
    private void callStartBroadCastingAPI() {
        try {
            Log.i(TAG, "LiveActivity callStartBroadCastingAPI api ");
            if (!isFinishing()) {
                if (Utils.isOnline(this)) {
                    MuldexApplication applicationContext = (MuldexApplication) getApplicationContext();
                    Livestreamingfree liveStreaming = new Gson().fromJson(PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_LIVE_STREAMING()), Livestreamingfree.class);
                    String membershipID = "";
                    String featureID = "";
                    if (liveStreaming != null && liveStreaming.getMembershipId() != null && !TextUtils.isEmpty(liveStreaming.getMembershipId())) {
                        membershipID = liveStreaming.getMembershipId();
                    }
                    if (liveStreaming != null && liveStreaming.getFeatureId() != null && !TextUtils.isEmpty(liveStreaming.getFeatureId())) {
                        featureID = liveStreaming.getFeatureId();
                    }
                    apiCall.startLiveBroadCasting(PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_PREF_ID()), broadcasterId, PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_LAN_ID()), membershipID, featureID, applicationContext.getStrMembershipTypeID()).enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                            try {
                                if (!isFinishing()) {
                                    if (response != null) {
                                        String status = response.body().getSuccess();
                                        // Only a success value equal to the success key, compared
                                        // case-insensitively, hides the spinner; other responses
                                        // and failures leave it spinning.
                                        if (status != null && status.equalsIgnoreCase(ConstantData.Companion.getKEY_SUCCESS())) {
                                            if (rotateLoading.getVisibility() == View.VISIBLE) {
                                                rotateLoading.stop();
                                                rotateLoading.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e){}
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {

                        }


                    });
                } else {
                    // Offline, no request is made and the user is asked to check the connection.
                    if (!isFinishing()) {
                        Utils.showAlertMessage(LiveActivity.this, getResources().getString(R.string.lbl_check_internet_connection));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Ends the broadcaster's stream; the request is sent at most once and only after the timer has
     * started, because isCalledStopBroadcasting is set before anything else.
     */
    public void callStopBroadCastingAPI() {
        try {
            Log.e("tagLiveStream", "callStopBroadCastingAPI() " + isTimerStart + " && broadcasterId " + broadcasterId + " && MembershipId " + MembershipId + " && FeatureId " + FeatureId);
            if (isTimerStart && !isCalledStopBroadcasting) {
                isCalledStopBroadcasting = true;
                if (Utils.isOnline(LiveActivity.this) || checkConnection()) {
                    // Consume and stop flags are set before the request, so they hold even if the
                    // request fails; a response hides the spinner and closes the room, while a
                    // failure only clears the consume flags.
                    multiDex.setConsume(false);
                    isBroadcasterDisable = true;
                    ConstantData.Companion.setStopBroadcaster(true);
                    MuldexApplication applicationContext = (MuldexApplication) getApplicationContext();
                    apiCall.stopLiveBroadCastingNew(PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_PREF_ID()), broadcasterId, MembershipId, FeatureId, applicationContext.getStrMembershipTypeID()).enqueue(new Callback<GeneralMemberShipFeature>() {
                        @Override
                        public void onResponse(Call<GeneralMemberShipFeature> call, Response<GeneralMemberShipFeature> response) {
                            Log.e("tagLiveStream", "callStopBroadCastingAPI() onResponse called");
                            try {
                                if (!isFinishing()) {
                                    if (rotateLoading.getVisibility() == View.VISIBLE) {
                                        rotateLoading.stop();
                                        rotateLoading.setVisibility(View.GONE);
                                    }
                                    ConstantData.Companion.setStopBroadcaster(true);
                                    setFromCameraTrue();
                                    finish();
                                }
                            } catch (Exception e) {
                                multiDex.setConsume(false);
                                multiDex.setConsumeAPICall(false);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<GeneralMemberShipFeature> call, Throwable t) {
                            Log.e("tagLiveStream", "callStopBroadCastingAPI() onFailure called " + t.getMessage());
                            multiDex.setConsume(false);
                            multiDex.setConsumeAPICall(false);
                        }


                    });
                } else {
                    Log.e("tagLiveStream", "callStopBroadCastingAPI() else portion not internet ");
                    if (!isFinishing()) {
                        // Offline, a stop that began from onPause closes the room at once;
                        // otherwise the room stays open and the user is alerted.
                        if(multiDex.getOnPauseCall()) {
                            ConstantData.Companion.setStopBroadcaster(true);
                            setFromCameraTrue();
                            finish();
                        } else {
                            Utils.showAlertMessage(LiveActivity.this, "Disconnect");
                            Utils.showAlertMessage(LiveActivity.this, getResources().getString(R.string.lbl_check_internet_connection));
                        }
                    }
                }
            } else {
                // When the timer never started or a stop was already sent, the room closes unless
                // the inherited isBackPress flag is set.
                Log.e("tagLiveStream", "callStopBroadCastingAPI() else portion isTimerStart " + isTimerStart);
                if (!isFinishing() && !isBackPress) {
                    ConstantData.Companion.setStopBroadcaster(true);
                    setFromCameraTrue();
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
       }
    }

    /**
     * The timer reports each tick here; the callback only logs.
     */
    @Override
    public void timerCallback(String ss) {
        try {
            Log.e("tagTimer", "timerCallback to check total num mSeconds " + mSeconds);
        }catch (Exception e) {
            Log.e("tagTimer", "timerCallback error "+e.getMessage());
        }
    }

    /**
     * Creates the RTM client lazily, then logs out before logging in so a stale session cannot
     * block the login; login follows whether logout succeeds or fails.
     */
    public void doRtmLoginAndJoinChannel(String userId) {
        if(MuldexApplication.Companion.getInstance() != null && MuldexApplication.Companion.getMRtmClient() == null) {
            MuldexApplication.Companion.getInstance().initRTMobject();
        }
        if(MuldexApplication.Companion.getMRtmClient()!= null) {
            // Held false while the logout is pending so checkRtcAndRtmStatus does not start a
            // second login at the same time.
            isLoginRtmCallbackFired = false;
            MuldexApplication.Companion.getMRtmClient().logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    isLoginRtmCallbackFired = true;
                    Log.i(TAG, "doRtmLoginAndJoinChannel logout success");
                    loginRTM(userId);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    isLoginRtmCallbackFired = true;
                    Log.i(TAG, "doRtmLoginAndJoinChannel logout onFailure and login rtm ");
                    loginRTM(userId);
                }
            });
        }
    }

    /**
     * Logs in with a null token under the stored own id, not the parameter; on success, and also
     * on error code 8, it continues to join the channel.
     */
    private void loginRTM(final String userId) {
        try {
            if (MuldexApplication.Companion.getMRtmClient() != null) {
                MuldexApplication.Companion.getMRtmClient().login(null, PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_PREF_ID()), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {
                        Log.i(TAG, "loginRTM login success");
                        joinRtmChannel();
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.i(TAG, "loginRTM login failed: " + errorInfo.getErrorCode());
                        Log.i(TAG, "loginRTM login failed because " + errorInfo.getErrorDescription());
                        if (errorInfo.getErrorCode() == 8) {
                            joinRtmChannel();
                        }
                    }
                });
            }
        }catch (Exception e){}
    }

    /**
     * Marks RTM as logged in and reruns the status check first, so the buffering dialog hides
     * before the channel join completes.
     */
    private void joinRtmChannel() {
        try {
            Log.i(TAG, "joinRtmChannel() called for name is " + broadcasterId);
            if (MuldexApplication.Companion.getMRtmClient() != null) {
                isLoginRtm = true;
                checkRtcAndRtmStatus();
                Log.i(TAG, "joinRtmChannel() channel name is " + broadcasterId);
                // The channel is named after broadcasterId, so broadcaster and audience of one
                // stream meet in the same channel; the listener feeds chat and membership into
                // this activity.
                RtmChannel mRtmChannel = MuldexApplication.Companion.getMRtmClient().createChannel(broadcasterId, new RtmChannelListener() {
                    @Override
                    public void onMemberCountUpdated(int i) {
                        Log.i(TAG, "MyChannelListener onMemberCountUpdated called ********* ");
                    }

                    @Override
                    public void onAttributesUpdated(List<RtmChannelAttribute> list) {
                        Log.i(TAG, "MyChannelListener onAttributesUpdated called ********* ");
                        if (list != null) {
                            Log.i(TAG, "MyChannelListener onAttributesUpdated " + "list != null");
                            for (int i = 0; i < list.size(); ++i) {
                                Log.i(TAG, "MyChannelListener onAttributesUpdated i " + list.get(i).getLastUpdateUserId());
                            }
                            Log.i(TAG, "MyChannelListener onAttributesUpdated ********");
                        }
                    }

                    @Override
                    public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                        Log.i(TAG, "MyChannelListener onMessageReceived called ");
                        String account = rtmChannelMember.getUserId();
                        String msg = rtmMessage.getText();
                        Log.i(TAG, "MyChannelListener onMessageReceived account = " + account + " msg = " + msg);
                        addChatMessageAndNotifyMessage(msg);
                    }

                    @Override
                    public void onMemberJoined(RtmChannelMember rtmChannelMember) {
                        Log.i(TAG, "MyChannelListener onMemberJoined fired");
                        checkAndAddUser(String.valueOf(rtmChannelMember.getUserId()));
                        updateViewCountOnUiThread();
                    }

                    @Override
                    public void onMemberLeft(final RtmChannelMember rtmChannelMember) {
                        checkAndRemoveUser(String.valueOf(rtmChannelMember.getUserId()));
                        updateViewCountOnUiThread();
                        Log.i(TAG, "MyChannelListener onMemberLeft fired");
                        if (role == Constants.CLIENT_ROLE_AUDIENCE) {
                            // Only the first qualifying leave event is examined, since the flag is
                            // set before the id comparison; teardown follows only if the member
                            // who left is the broadcaster.
                            if (!finishActivityBecauseOfBroadcaster) {
                                try {
                                    if (userId != null && !TextUtils.isEmpty(userId) && rtmChannelMember.getUserId() != null && !TextUtils.isEmpty(rtmChannelMember.getUserId())) {
                                        Log.i(TAG, "LivePlyaerActivity ** onMembeLeft fired userId = " + userId + " &&  member.getUserId() " + rtmChannelMember.getUserId());
                                        finishActivityBecauseOfBroadcaster = true;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (userId.equalsIgnoreCase(rtmChannelMember.getUserId())) {
                                                    callDestroyMethods();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {}
                            }
                        }
                    }
                });
                // The channel is stored in the application object so sendPeerMessage and the
                // member queries can reach it later.
                MuldexApplication.Companion.setMRtmChannel(mRtmChannel);
                if (mRtmChannel == null) {
                    Log.i(TAG, "getRtmChannel() == null");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    // On success the current member list is loaded; on a join failure, code 102
                    // restarts the logout-login cycle and code 6 loads the member list anyway.
                    mRtmChannel.join(new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void responseInfo) {
                            Log.i(TAG, "join channel success");
                            getChannelMemberList();
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            Log.e(TAG, "join channel failed errorInfo " + errorInfo.getErrorCode());
                            Log.e(TAG, "join channel failed because " + errorInfo.getErrorDescription());
                            if (errorInfo.getErrorCode() == 102) {
                                doRtmLoginAndJoinChannel("");
                            } else if(errorInfo.getErrorCode() == 6) {
                                getChannelMemberList();
                            }
                        }
                    });
                }
            }
        } catch (Exception e){}
    }

    /**
     * The list change and the refresh both run on the UI thread, then the chat scrolls to the
     * newest line, e.g. after the fifth message to position 4.
     */
    private void addChatMessageAndNotifyMessage(final String msg) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mMessageChatList.add(msg);
                        if (mLiveMessageAdapter != null) {
                            mLiveMessageAdapter.notifyDataSetChanged();
                            if(rvChat != null) {
                                rvChat.smoothScrollToPosition(mMessageChatList.size() - 1);
                            }
                        }
                    }catch (Exception e){}
                }
            });
        }catch (Exception e){}
    }

    /**
     * Sends the message to the stored RTM channel with the sender's display name and ": "
     * prefixed; with no client or channel nothing is sent, and failures are only logged.
     */
    private void sendPeerMessage(String msg) {
        if(MuldexApplication.Companion.getMRtmClient() != null) {
            Log.i(TAG, "if(MuldexApplication.Companion.getMRtmClient() != null){ not called " + broadcasterId);
            SendMessageOptions sendMessageOptions = new SendMessageOptions();
            sendMessageOptions.enableOfflineMessaging = true;
            RtmMessage rtmMessage = MuldexApplication.Companion.getMRtmClient().createMessage();
            rtmMessage.setText(PreferenceHelper.getStringPreference(LiveActivity.this, ConstantData.Companion.getKEY_PREF_NAME()) + ": " + msg);
            if(MuldexApplication.Companion.getMRtmChannel() != null) {
                MuldexApplication.Companion.getMRtmChannel().sendMessage(rtmMessage, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {
                        Log.e(TAG, "onSuccess ");
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.e(TAG, "RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_FAILURE " + errorInfo.getErrorCode());
                    }
                });
            }
        }
    }


    private void callApiConsumeFeature(int role) {
    }

    /**
     * Called after the RTC join and from joinRtmChannel; with RTM logged in it hides buffering,
     * otherwise while online passes 1 to 3 retry the login when no logout is pending and pass 4
     * finishes.
     */
    private void checkRtcAndRtmStatus() {
        if (isLoginRtm) {
            hideBuffering();
        } else {
            if (Utils.isOnline(LiveActivity.this)) {
                tryConnectCount++;
                showStartingDialog();
                if (tryConnectCount <= 3) {
                    if(!isLoginRtm && isLoginRtmCallbackFired) {
                        doRtmLoginAndJoinChannel("");
                    }
                } else {
                    if(!isFinishing()) {
                        finish();
                    }
                }
            } else {
                // Offline, the room closes at once after alerting, whatever the attempt count.
                if (!isFinishing()) {
                    hideBuffering();
                    Utils.showAlertMessage(LiveActivity.this, getResources().getString(R.string.lbl_check_internet_connection));
                    finish();
                }
            }
        }
    }

    private void callUserStreamingConnectionCount() {
    }

    public List<RtmChannelMember> getChannelMemberListStrings() {
        try {
            // A one-element array lets the anonymous callback assign the result, since a captured
            // local variable must be effectively final.
            final List[] mRtmChannelMemberList = {null};
            if(MuldexApplication.Companion.getMRtmChannel() != null) {
                MuldexApplication.Companion.getMRtmChannel().getMembers(new ResultCallback<List<RtmChannelMember>>() {
                    @Override
                    public void onSuccess(List<RtmChannelMember> responseInfo) {
                        mRtmChannelMemberList[0] = responseInfo;
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.e(TAG, "getChannelMemberList onFailure errorInfo " + errorInfo.getErrorCode());
                        Log.e(TAG, "getChannelMemberList onFailure because " + errorInfo.getErrorDescription());
                    }
                });
            }
            return mRtmChannelMemberList[0];
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Loads the full member list after joining and feeds each id through checkAndAddUser, so self
     * and duplicates are filtered, then redraws the counters once.
     */
    public void getChannelMemberList() {
        try {
            if(MuldexApplication.Companion.getMRtmChannel() != null) {
                MuldexApplication.Companion.getMRtmChannel().getMembers(new ResultCallback<List<RtmChannelMember>>() {
                    @Override
                    public void onSuccess(List<RtmChannelMember> responseInfo) {
                        if (responseInfo != null) {
                            Log.e(TAG, "getChannelMemberList onSuccess responseInfo found " + responseInfo.size());
                            for (RtmChannelMember mMember : responseInfo) {
                                Log.e(TAG, "getChannelMemberList onSuccess responseInfo found each user " + mMember.getUserId());
                                checkAndAddUser(mMember.getUserId());
                            }
                            updateViewCountOnUiThread();
                            if (responseInfo != null && responseInfo.size() == 1 && role == Constants.CLIENT_ROLE_AUDIENCE) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.e(TAG, "getChannelMemberList onFailure errorInfo " + errorInfo.getErrorCode());
                        Log.e(TAG, "getChannelMemberList onFailure because " + errorInfo.getErrorDescription());
                    }
                });
            }
        }catch (Exception e){}
    }


        /**
         * Left-side entries only refresh the adapter, because the caller already changed
         * mStringChannelContain; right-side entries append a numbered line to llRight for a
         * first-ever visitor.
         */
        public void addMemberInViews(final Boolean isLeft, String name) {
        try {
            if (name == null || TextUtils.isEmpty(name)) {
                return;
            }
            TextView mTextView = new TextView(LiveActivity.this);
            if (!isLeft) {
                mTextView.setId(llRight.getChildCount() +1);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen._8sdp);
            mTextView.setTextColor(Color.WHITE);
            mTextView.setTextSize(getResources().getDimensionPixelSize(R.dimen._5sdp));
            // For a name with a dash only the part after the first dash is shown, e.g. "x-Sam-y"
            // shows "Sam"; the number is the child count plus one, so with 2 lines present the new
            // one starts with "3.".
            if (name != null && name.contains("-")) {
                String[] tempName = name.split("-");
                mTextView.setText((llRight.getChildCount() +1) + ". " + tempName[1] + " joined  on version 2.9");
            } else {
                mTextView.setText((llRight.getChildCount() +1) + ". " + name + " joined  on version 2.9");
            }
            // The view is created on the calling thread, but adding it to llRight and refreshing
            // the adapter are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLeft) {
                        if (mLiveCountAgoraAdapter != null) {
                            mLiveCountAgoraAdapter.notifyDataSetChanged();
                        }
                    } else {
                        llRight.addView(mTextView, params);
                    }

                }
            });

        }catch (Exception e){}
    }


    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

    }

    /**
     * These click methods have empty bodies; the buttons in this room are driven by the RxView
     * subscriptions set up in initUI.
     */
    public void onSwitchCameraClicked(View view) {

    }

    public void onBeautyClicked(View view) {

    }

    public void onPushStreamClicked(View view) {

    }

    public void onMuteVideoClicked(View view) {

    }

    public void onMuteAudioClicked(View view) {

    }

    public void onMoreClicked(View view) {

    }

    public void onLeaveClicked(View view) {

    }


    private void showProgressDialog() {
    }
}
