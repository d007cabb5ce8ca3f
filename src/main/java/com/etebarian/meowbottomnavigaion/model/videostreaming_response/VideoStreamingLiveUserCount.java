package com.etebarian.meowbottomnavigaion.model.videostreaming_response;

/**
 * Reply of WowzaStreamingConnectionCount.
 */
public class VideoStreamingLiveUserCount {
}
