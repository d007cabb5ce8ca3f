/*
 * Maps each user id to a LocalStatsData or RemoteStatsData entry. addUserStats creates the
 * entries, and removeUserStats or clearAllData drops them. getStatsData returns an entry only when
 * mEnable is true and returns null otherwise. qualityToString turns a numeric quality level into
 * its label.
 */
package com.etebarian.meowbottomnavigaion.activity.agora.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the statistics of each user in the live channel: uid 0 is the local user, any other uid
 * a remote one. Statistics are collected only while enabled, which nothing turns on.
 */
public class StatsManager {
    private static final String[] QUALITY = {"Unknown", "Excellent", "Good", "Poor", "Bad", "Very Bad", "Down"};

    private final Map<Integer, StatsData> mDataMap = new HashMap<>();
    private boolean mEnable = false;

    public void addUserStats(int uid, boolean ifLocal) {
        // Adding the same id again keeps the existing entry and its values.
        if (mDataMap.containsKey(uid)) return;
        StatsData data = ifLocal ? new LocalStatsData() : new RemoteStatsData();
        // in a live channel the local user's uid is reported as 0
        data.setUid(ifLocal ? 0 : uid);
        mDataMap.put(ifLocal ? 0 : uid, data);
    }

    public void removeUserStats(int uid) {
        mDataMap.remove(uid);
    }

    public StatsData getStatsData(int uid) {
        return mEnable ? mDataMap.get(uid) : null;
    }

    public String qualityToString(int quality) {
        // Out-of-range levels fall back to the first label. For example, 2 gives "Good", while -1
        // or 7 give "Unknown".
        return quality >= 0 && quality < QUALITY.length ? QUALITY[quality] : QUALITY[0];
    }

    public boolean isEnabled() {
        return mEnable;
    }

    public void clearAllData() {
        mDataMap.clear();
    }
}
