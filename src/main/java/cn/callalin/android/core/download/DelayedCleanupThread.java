/*
 * After a three-second pause, closes the download database and clears its singleton if no tasks
 * remain in the owner's map.
 */
package cn.callalin.android.core.download;

import cn.callalin.android.core.utils.MiscUtils;

class DelayedCleanupThread extends Thread {
    final AppDownloader owner;

    DelayedCleanupThread(AppDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MiscUtils.sleep(3000L);

        if (owner.tasks.size() == 0) {
            DownloadDbManager.getInstance().destory();
        }
    }
}
