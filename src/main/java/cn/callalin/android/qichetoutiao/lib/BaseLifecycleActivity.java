/*
 * Base fragment that records its own destroyed state for DestroyAware callers, guards UI-thread
 * posts against a finished activity, reapplies the image download policy on every resume and stops
 * the shared NewsLoader on destroy.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.os.Bundle;

import cn.callalin.android.core.api.async.DestroyAware;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.qichetoutiao.lib.news.NewsLoader;

/**
 * 延伸自BaseFragment的相关Activity都该继承此类，以便使用其提供的Activity生命周期相关方法
 */
public abstract class BaseLifecycleActivity extends BaseFragment implements DestroyAware {
    private boolean destroyed;

    protected void postOnUiThread(Runnable runnable) {
        // Each runnable is wrapped in ActivityGuardRunnable, so it is skipped once the host
        // activity is gone or finishing.
        ActivityTracker.postOnUiThread(new ActivityGuardRunnable(this, runnable));
    }

    @Override
    public void onResume() {
        super.onResume();

        // 图片网络下载权限递交
        NewsLoader.getInstance().execute(new ApplyImageNetworkRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 记录Activity的生命状态
        super.onCreate(savedInstanceState);
        // Reset here because the flag belongs to this instance and is read by isDestroyed.
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        // 记录Activity的生命状态
        super.onDestroy();
        destroyed = true;

        // NewsLoader is a singleton, so this stop is not limited to work queued by this fragment.
        NewsLoader.getInstance().stop();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
