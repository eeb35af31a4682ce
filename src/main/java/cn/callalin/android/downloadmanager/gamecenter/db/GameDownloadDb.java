/*
 * Stores game download tasks in the table t_task and statistic records in t_statistic, using the
 * query, insert, update and delete helpers of the Db base class. A shared instance is created
 * lazily from the tracked context. Every public method is synchronized on the instance, so on one
 * object the read-then-write checks in saveTask and updateTask cannot interleave with other calls.
 * Tasks are deduplicated by URL and looked up by download id or game id. Statistics are inserted
 * one at a time, listed in full and deleted row by row by id.
 */
package cn.callalin.android.downloadmanager.gamecenter.db;

import android.content.Context;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.Query;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.StatisticEntity;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;

import java.util.List;
import java.util.UUID;

public class GameDownloadDb extends Db {

    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static GameDownloadDb instance;

    /**
     * Synchronized so two threads cannot both see null and build two instances; the context comes
     * from ActivityTracker at the time of that first call.
     */
    public synchronized static GameDownloadDb getInstance() {
        if (instance == null) {
            instance = new GameDownloadDb(ActivityTracker.getContext());
        }

        return instance;
    }

    public GameDownloadDb(Context context) {
        // Opens the database named game_download_db at schema version 1 through the Db base class.
        super("game_download_db", 1, context);
    }

    /**
     * 获得所有的任务列表，id降序（最新的任务在最前面）
     */
    public synchronized List<TaskEntity> getAllTasks() {
        Query query = new Query("select * from t_task order by _id desc");
        List<TaskEntity> taskEntityList = queryList(TaskEntity.class, query);

        return taskEntityList;
    }

    /**
     * 保存一个下载任务
     */
    public synchronized void saveTask(TaskEntity taskEntity) {
        // A null task is ignored without any error.
        if (taskEntity != null) {
            // 查询一下本地数据库中是否有这个数据，没有才保存。
            String url = taskEntity.getUrl();
            Query query = new Query("select * from t_task where url = ?");
            query.addArg(url);
            // Any row with the same URL blocks the insert. Saving the same URL twice keeps only
            // the first row, and the second entity gets no create time or uuid.
            TaskEntity existsTaskEntity = queryFirst(TaskEntity.class, query);
            if (existsTaskEntity == null) {

                // The create time and the random uuid are assigned only here, on first insert;
                // later updates keep whatever uuid the passed entity carries.
                taskEntity.setCreateTime(System.currentTimeMillis());
                taskEntity.setUuid(UUID.randomUUID().toString());

                insert(taskEntity);
            }
        }
    }

    /**
     * 更新数据库中的任务（数据库中存在任务的时候才会被更新）
     */
    public synchronized void updateTask(TaskEntity taskEntity) {
        if (taskEntity != null) {
            // 查询一下本地数据库中是否有这个数据，如果有，则覆盖本地的。
            String url = taskEntity.getUrl();
            Query query = new Query("select * from t_task where url = ?");
            query.addArg(url);
            TaskEntity existsTaskEntity = queryFirst(TaskEntity.class, query);
            // With no row for this URL nothing is written, so a task must be saved before it can
            // be updated.
            if (existsTaskEntity != null) {
                try {
                    // The row found by URL must have the same id as the passed entity, so the
                    // entity should come from this database, for example through
                    // getTaskByDownloadId; otherwise nothing is written. Any exception here is
                    // printed and not rethrown.
                    if (existsTaskEntity.getId().equals(taskEntity.getId())) {
                        update(taskEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the first task whose download_id matches, or null; the id is bound as a string
     * argument.
     */
    public synchronized TaskEntity getTaskByDownloadId(long downloadId) {
        Query query = new Query("select * from t_task where download_id = ?");
        query.addArg(String.valueOf(downloadId));

        return queryFirst(TaskEntity.class, query);
    }

    /**
     * Same lookup as getTaskByDownloadId, but matches on game_id.
     */
    public synchronized TaskEntity getTaskByGameId(long gameId) {
        Query query = new Query("select * from t_task where game_id = ?");
        query.addArg(String.valueOf(gameId));

        return queryFirst(TaskEntity.class, query);
    }

    /**
     * 保存一个统计实体。
     */
    public synchronized void saveStatistic(StatisticEntity statisticEntity) {
        // Unlike saveTask, there is no duplicate check; each call inserts a new row.
        insert(statisticEntity);
    }

    public synchronized void delStatisticList(List<StatisticEntity> statisticEntityList) {
        // A null or empty list does nothing; otherwise each entity is deleted separately by its
        // id.
        if (statisticEntityList != null && statisticEntityList.size() != 0) {
            for (StatisticEntity statisticEntity : statisticEntityList) {
                delete(StatisticEntity.class, statisticEntity.getId());
            }
        }

    }

    public synchronized List<StatisticEntity> listStatisticEntityList() {
        // Returns every statistic row, with no ordering and no filter.
        Query query = new Query("select * from t_statistic");
        List<StatisticEntity> statisticEntityList = queryList(StatisticEntity.class, query);

        return statisticEntityList;
    }
}
