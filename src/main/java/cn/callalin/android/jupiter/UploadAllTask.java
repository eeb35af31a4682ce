/*
 * Full upload job run on an instance's worker thread. It sends every feature, then re-syncs all
 * uploadable push tags and marks entries uploaded against the expiring gate. If the request throws
 * one of the caught API exceptions, tags and flags are left untouched, so a later attempt retries.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;

class UploadAllTask implements Runnable {
    final JupiterInstance owner;
    final String authToken;

    UploadAllTask(JupiterInstance owner, String authToken) {
        this.owner = owner;
        this.authToken = authToken;
    }

    @Override
    public void run() {
        LogUtils.i("jupiter", "准备上传所有特征");
        owner.logFeatures(owner.features);

        try {
            owner.uploader.uploadFeatures(owner.features, authToken);
            owner.syncAllTags();
            owner.markUploaded(owner.expiringStore);
        } catch (InternalException | ApiException | HttpException e) {
            LogUtils.i("jupiter", String.format("上传没有成功：%s", e.getMessage()));
        }
    }
}
