/*
 * Applies the one-time session settings through initSession, then tells the statistics service
 * that the named page has started.
 */
package cn.callalin.android.core.stat.event;

import android.content.Context;

import com.baidu.mobstat.StatService;

final class PageStartTask implements Runnable {
    final String pageName;
    final Context context;

    PageStartTask(Context context, String pageName) {
        this.context = context;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        StatTracker.initSession(context);
        StatService.onPageStart(context, pageName);
    }
}
