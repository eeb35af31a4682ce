/*
 * Tells the Baidu statistics service that the named page has ended; it runs on StatTracker's
 * executor.
 */
package cn.callalin.android.core.stat.event;

import android.content.Context;

import com.baidu.mobstat.StatService;

final class PageEndTask implements Runnable {
    final Context context;
    final String pageName;

    PageEndTask(Context context, String pageName) {
        this.context = context;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        StatService.onPageEnd(context, pageName);
    }
}
