/*
 * Runnable that uploads a batch of statistic records to the server and, when the upload succeeds,
 * deletes them from the local database. When the server reports failure and continueIfFailed is
 * true, it waits and hands the same list back to the host's commitAppStatisticToServer with false
 * as the retry flag. Any exception from the upload or the database is printed and ends the run.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.downloadmanager.gamecenter.api.StatisticUploader;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;

import java.util.List;

class StatisticBatchReporter implements Runnable {
    final GameDownloadManager host;
    final List statisticEntityList;
    final boolean continueIfFailed;

    StatisticBatchReporter(GameDownloadManager host, List statisticEntityList, boolean continueIfFailed) {
        this.host = host;
        this.statisticEntityList = statisticEntityList;
        this.continueIfFailed = continueIfFailed;
    }

    @Override
    public void run() {
        try {
            if (new StatisticUploader().commitStatisticToServer(statisticEntityList)) {
                LogUtils.d("Download_GameCenter", "commitStatisticToServer successful!");
                // Records are deleted only after the server accepts them, so a failed upload never
                // removes them.
                GameDownloadDb.getInstance().delStatisticList(statisticEntityList);
            } else {
                LogUtils.d("Download_GameCenter", "commitStatisticToServer failed!");
                if (continueIfFailed) {
                    // Sleeps 10 seconds on the running thread before retrying; an interruption is
                    // caught by the generic handler below.
                    Thread.sleep(10000);
                    host.commitAppStatisticToServer(statisticEntityList, false);
                }
            }
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
