/*
 * Builds the discovery screen with a community entry and a news entry, and each one has its own
 * red dot. The community dot comes from RedDotManager: the fragment registers on create, asks for
 * a JIAKAO_NEW_TOPIC check on each resume and shows the dot while the reported count is above
 * zero. The news dot is worked out locally from the last time the news entry was opened, which is
 * kept in preferences.
 */
package com.zenranix.jiakao.android.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.manager.RedDot;
import cn.callalin.android.saturn.manager.RedDotManager;
import cn.callalin.android.saturn.manager.RedDotType;

import com.zenranix.jiakao.android.ExamBaseActivity;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.TouTiaoActivity;
import com.zenranix.jiakao.android.utils.AppHelper;

public class DiscoveryFragment extends ExamBaseActivity implements RedDotManager.RedDotListener {

    private View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedDotManager.addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check result comes back through onReceiveRedDot, not as a return value.
        RedDotManager.check(RedDotType.JIAKAO_NEW_TOPIC);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Root is kept because the private findViewById searches only this layout, so it must be
        // set before any lookup.
        root = inflater.inflate(R.layout.fragment_discovery, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The news dot is decided once for each view creation, not on resume.
        updateTopNewsRedDot();

        findViewById(R.id.discovery_cheyouquan).setOnClickListener(this);
        findViewById(R.id.discovery_top_news).setOnClickListener(this);
    }

    private View findViewById(int viewId) {
        return root.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.discovery_cheyouquan) {
            // Without a tracked current activity the click does nothing at all: no navigation, no
            // dot clearing and no event.
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity != null) {
                AppHelper.openHome(currentActivity);
                RedDotManager.clearRedDot(RedDotType.JIAKAO_NEW_TOPIC);
                AppHelper.onEvent("发现-社区入口");
            }

        } else if (id == R.id.discovery_top_news) {
            TouTiaoActivity.start(getActivity());
            AppHelper.onEvent("发现-汽车头条入口");
            // The stored time is what updateTopNewsRedDot tests the next time the view is created.
            setLastWatchTime(System.currentTimeMillis());
            root.findViewById(R.id.top_news_red_point).setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatName() {
        return "发现";
    }

    @Override
    public void onReceiveRedDot(RedDot redDot) {
        if (redDot != null && redDot.getType() == RedDotType.JIAKAO_NEW_TOPIC) {
            if (redDot.getCount() > 0) {
                findViewById(R.id.shequ_red_point).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.shequ_red_point).setVisibility(View.GONE);
            }
        }
    }

    private void updateTopNewsRedDot() {
        // Visibility depends only on AppHelper.isCrossNoonSameDay for the stored time, which is 0
        // if the news entry was never opened.
        if (AppHelper.isCrossNoonSameDay(getLastWatchTime())) {
            root.findViewById(R.id.top_news_red_point).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.top_news_red_point).setVisibility(View.GONE);
        }
    }

    /**
     * Static, so the time can be read and written without an instance; both methods use the same
     * file and key.
     */
    public static void setLastWatchTime(long time) {
        MiscUtils.setPreferenceLong("discovery_config", "top_news_watched_time", time);
    }

    public static long getLastWatchTime() {
        return MiscUtils.getPreferenceLong("discovery_config", "top_news_watched_time", 0);
    }
}
