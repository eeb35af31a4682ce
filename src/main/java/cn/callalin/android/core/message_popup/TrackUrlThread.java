/*
 * Sends one HTTP GET for PopupWebUtils.trackUrl away from the calling thread and only logs the
 * response. A null or empty URL is skipped, and exceptions are logged, so callers never learn the
 * outcome.
 */
package cn.callalin.android.core.message_popup;

import cn.callalin.android.core.http.HttpApiClient;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

final class TrackUrlThread extends Thread {
        final String url;

        TrackUrlThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                if (StringUtils.isNotEmpty(url)) {
                    final String response = HttpApiClient.getDefault().httpGet(url);
                    LogUtils.i("info", "trackUrl: " + url + "----" + response);
                }
            } catch (Exception e) {
                LogUtils.d("", e);
            }
        }
    }
