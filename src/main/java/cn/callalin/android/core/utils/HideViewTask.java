/*
 * Runnable that ShowViewTask schedules after its delay to hide the share holder's web view again.
 * A null web view is skipped, and errors are only logged.
 */
package cn.callalin.android.core.utils;

import android.view.View;

class HideViewTask implements Runnable {

    final ShowViewTask parent;


    HideViewTask(ShowViewTask parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        if (parent.shareHolder.webView != null) {
            try {
                parent.shareHolder.webView.setVisibility(View.GONE);
            } catch (Exception e) {
                LogUtils.d("默认替换", e);
            }
        }
    }
}
