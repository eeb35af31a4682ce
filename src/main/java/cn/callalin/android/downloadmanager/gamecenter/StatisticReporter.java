/*
 * Runnable that reports a single statistic event, made of a game id, a uuid and an action id, to
 * the server. The upload step prints every exception and treats it as failure. A second step logs
 * the outcome and, when the upload did not succeed, saves the event to the local database.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.downloadmanager.gamecenter.api.StatisticUploader;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.StatisticEntity;

import java.util.ArrayList;
import java.util.List;

class StatisticReporter implements Runnable {
    final GameDownloadManager host;
    final long gameId;
    final String uuid;
    final int actionId;

    StatisticReporter(GameDownloadManager host, long gameId, String uuid, int actionId) {
        this.host = host;
        this.gameId = gameId;
        this.uuid = uuid;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        StatisticEntity statisticEntity = new StatisticEntity(gameId, uuid, actionId);
        // result stays false if any exception interrupts the upload, so both a refused upload and
        // an error lead to the local save.
        boolean result = false;
        try {
            List<StatisticEntity> statisticList = new ArrayList<>();
            statisticList.add(statisticEntity);
            result = new StatisticUploader().commitStatisticToServer(statisticList);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The logging and saving step is wrapped on its own, so a database error is printed and
        // does not affect the upload that has already finished.
        try {
            if (result) {
                LogUtils.d("Download_GameCenter", "commitStatisticToServer successful! gameId:"
                    + gameId + " uuid:" + uuid + " actionId:" + actionId);
            } else {
                LogUtils.d("Download_GameCenter", "commitStatisticToServer failed! gameId:"
                    + gameId + " uuid:" + uuid + " actionId:" + actionId);
                GameDownloadDb.getInstance().saveStatistic(statisticEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
