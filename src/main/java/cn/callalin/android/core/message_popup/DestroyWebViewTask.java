package cn.callalin.android.core.message_popup;

import cn.callalin.android.core.utils.LogUtils;

class DestroyWebViewTask implements Runnable {
    final PageFinishedClient client;

    DestroyWebViewTask(PageFinishedClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // Errors from the delayed destroy are logged, not thrown.
            client.webView.destroy();
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
    }
}
