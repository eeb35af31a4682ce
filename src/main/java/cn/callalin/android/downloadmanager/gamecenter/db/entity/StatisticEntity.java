package cn.callalin.android.downloadmanager.gamecenter.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 一条游戏任务的状态统计（t_statistic），上报失败时存下来，下次启动再批量上报。
 * actionId：1开始下载，2下载完成，3开始安装，4已安装，5已删除。
 */
public class StatisticEntity extends IdEntity {

    private long gameId;
    private String uuid;
    private int actionId;
    /**
     * 动作发生的时间（毫秒）
     */
    private long createTime;

    public StatisticEntity() {
    }

    public StatisticEntity(long gameId, String uuid, int actionId) {
        this.gameId = gameId;
        this.uuid = uuid;
        this.actionId = actionId;
        this.createTime = System.currentTimeMillis();
    }

    public long getGameId() {
        return gameId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getActionId() {
        return actionId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
