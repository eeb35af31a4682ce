package cn.callalin.android.core.config;

import android.app.Activity;

import cn.callalin.android.core.stat.event.StatTracker;

/**
 * SDK页面的基类：每个页面给出自己的统计名，页面显示和离开时记入统计。
 */
public abstract class CallalinActivity extends Activity implements StatNameProvider {

    @Override
    protected void onResume() {
        super.onResume();
        StatTracker.startPage(this, getStatName());
    }

    @Override
    protected void onPause() {
        StatTracker.endPage(this, getStatName());
        super.onPause();
    }

    @Override
    public abstract String getStatName();
}
