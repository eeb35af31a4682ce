/*
 * Syncs messages and, only when the sync returns true, posts MessageRefreshTask to the UI thread
 * to redraw the list; a failure shows a toast instead.
 */
package cn.callalin.android.saturn.contact;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.helper.ToastHelper;

class MessageLoadTask implements Runnable {
    final HomeMessageFragment fragment;

    MessageLoadTask(HomeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (this.fragment.messageModel.syncHomeMessages()) {
                ActivityTracker.postOnUiThread(new MessageRefreshTask(this));
            }
        } catch (InternalException e) {
            e.printStackTrace();
            ToastHelper.showToast("获取列表失败");
        } catch (ApiException e) {
            e.printStackTrace();
            ToastHelper.showToast(e.getMessage());
        } catch (HttpException e) {
            e.printStackTrace();
            ToastHelper.showToast("网络异常");
        }
    }
}
