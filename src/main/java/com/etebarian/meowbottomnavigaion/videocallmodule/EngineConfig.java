package com.etebarian.meowbottomnavigaion.videocallmodule;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

public class EngineConfig {


    public int mUid;
    public String mChannel;
    public LocalInvitation mInvitation;
    public RemoteInvitation mRemoteInvitation;

    public VideoEncoderConfiguration.VideoDimensions mVideoDimension;

    /**
     * Clears only the call state. mUid and mVideoDimension keep their values across a reset.
     */
    public void reset() {
        mInvitation = null;
        mRemoteInvitation = null;
        mChannel = null;
    }
}
