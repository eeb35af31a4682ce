package cn.callalin.android.synchronization;

import cn.callalin.android.synchronization.data.SyncResult;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

/**
 * 后台依次同步每个车型，某个车型失败不影响其他车型
 */
class SyncAllTask implements Runnable {
    final SyncManager manager;

    SyncAllTask(SyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (CarStyle carStyle : CarStyle.values()) {
            SyncResult result = manager.upload(carStyle, KemuStyle.KEMU_NULL, null);
            if (result.isSuccess()) {
                manager.recordSyncTime(carStyle);
            }
        }
    }
}
