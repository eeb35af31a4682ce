package cn.callalin.android.moon.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * What happened to a recommendation (action "show", "click" or "install"), kept in t_statistic
 * until it is sent to the server.
 */
public class StatisticEntity extends IdEntity {

    private long appId;
    private long ruleId;
    private String action;
    private long createTime;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
