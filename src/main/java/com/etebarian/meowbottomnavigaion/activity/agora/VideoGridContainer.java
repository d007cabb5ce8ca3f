/*
 * Lays out up to four SurfaceView video feeds inside a RelativeLayout and keeps a StatsManager's
 * per-user entries in step with them. addUserVideoSurface and removeUserVideo update two shared
 * structures, a map from id to view and an ordered id list, and then call requestGridLayout.
 * requestGridLayout removes every child and adds the views back in list order with computed sizes
 * and margins. The local user is always stored under id 0 and placed at the front of the list.
 * clearAllVideo empties the views, both structures and the stats together.
 */
package com.etebarian.meowbottomnavigaion.activity.agora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.etebarian.meowbottomnavigaion.activity.agora.stats.StatsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the video of each user in the live channel: one user fills the container, more users
 * share it in a grid of two columns. The local user comes first.
 */
public class VideoGridContainer extends RelativeLayout {
    private static final int MAX_USER = 4;

    /**
     * Keyed by the stored id, which is 0 for the local user. It holds the same keys as mUidList,
     * and only mUidList fixes the drawing order.
     */
    private final Map<Integer, SurfaceView> mUserViewList = new HashMap<>(MAX_USER);
    private final List<Integer> mUidList = new ArrayList<>(MAX_USER);
    private StatsManager mStatsManager;

    public VideoGridContainer(Context context) {
        super(context);
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatsManager(StatsManager manager) {
        mStatsManager = manager;
    }

    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        if (surface == null) return;
        int id = isLocal ? 0 : uid;
        // A duplicate id or a fifth user is ignored without error, so no stats entry is added
        // either.
        if (mUserViewList.containsKey(id) || mUidList.size() >= MAX_USER) return;
        if (isLocal) mUidList.add(0, id);
        else mUidList.add(id);
        mUserViewList.put(id, surface);
        if (mStatsManager != null) mStatsManager.addUserStats(id, isLocal);
        requestGridLayout();
    }

    public void removeUserVideo(int uid, boolean isLocal) {
        int id = isLocal ? 0 : uid;
        if (mUserViewList.remove(id) == null) return;
        mUidList.remove(Integer.valueOf(id));
        if (mStatsManager != null) mStatsManager.removeUserStats(id);
        requestGridLayout();
    }

    public void clearAllVideo() {
        removeAllViews();
        mUserViewList.clear();
        mUidList.clear();
        if (mStatsManager != null) mStatsManager.clearAllData();
    }

    private void requestGridLayout() {
        removeAllViews();
        int count = mUidList.size();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < count; i++) {
            View view = mUserViewList.get(mUidList.get(i));
            LayoutParams params;
            // A single user always fills the container. If the container is not yet measured
            // (width 0), every view fills the parent and the views overlap.
            if (count == 1 || width == 0) {
                params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // Rows round up. With a 1080x1920 container and three users, rows is 2 and each
                // cell is 540x960. The third view (i = 2) lands at left 0, top 960, and the rest
                // of that row stays empty.
                int rows = (count + 1) / 2;
                params = new LayoutParams(width / 2, height / rows);
                params.leftMargin = (i % 2) * width / 2;
                params.topMargin = (i / 2) * height / rows;
            }
            addView(view, params);
        }
    }
}
