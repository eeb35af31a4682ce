package com.zenranix.jiakao.android.core;

import android.os.SystemClock;
import android.text.TextUtils;


/**
 * 统计页面停留时间的页面：离开时按页面名（没有时用标题）记一次停留时长
 */
public abstract class StatBaseActivity extends BaseActivity {

    private static final String PAGE_CATEGORY = "页面停留";

    private long resumeTime;

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        String name = !TextUtils.isEmpty(pageName) ? pageName : getStatName();
        if (!TextUtils.isEmpty(name) && resumeTime > 0) {
            JiakaoUtils.onEventDuration(name, PAGE_CATEGORY, SystemClock.elapsedRealtime() - resumeTime);
        }
    }
}
