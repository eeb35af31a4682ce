package cn.callalin.android.core.message_popup;

import cn.callalin.android.core.utils.StringUtils;

class LoadScriptTask implements Runnable {
    final JsBridgeThread host;
    final String[] scripts;

    LoadScriptTask(JsBridgeThread host, String[] scripts) {
        this.host = host;
        this.scripts = scripts;
    }

    @Override
    public void run() {
        // Only scripts[0] is used, so the array must hold at least one element. An empty script or
        // a finishing activity skips the load.
        if (StringUtils.isNotEmpty(scripts[0])
                && !host.client.config.activity.isFinishing()) {
            host.webView.loadUrl("javascript:" + scripts[0]);
        }
    }
}
