/*
 * Pushes the current image auto-download setting to the shared image loader, denying network
 * downloads when DetailHelper reports auto-download off; BaseLifecycleActivity queues it on each
 * resume.
 */
package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.qichetoutiao.lib.detail.DetailHelper;

class ApplyImageNetworkRunnable implements Runnable {
    final BaseLifecycleActivity owner;

    ApplyImageNetworkRunnable(BaseLifecycleActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        AppUtils.getImageLoader().denyNetworkDownloads(!DetailHelper.isImageAutoDownload());
    }
}
