/*
 * Changed-feature upload performed inside the persistentStore gate. It sends only uploadable
 * entries not yet uploaded, syncs their push tags, then marks every unuploaded entry uploaded and
 * records the gate as done. A caught API failure skips tag sync and marking, leaving entries
 * pending.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;

class UploadCommitTask implements Runnable {
    final UploadChangedTask task;

    UploadCommitTask(UploadChangedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogUtils.i("jupiter", "准备上传未上传特征");
        task.owner.logFeatures(task.owner.features);

        try {
            task.owner.uploader.uploadChangedFeatures(task.owner.features, task.authToken);
            task.owner.syncPendingTags();
            task.owner.markUploaded(task.owner.persistentStore);
        } catch (InternalException | ApiException | HttpException e) {
            LogUtils.i("jupiter", String.format("上传没有成功：%s", e.getMessage()));
        }
    }
}
