package cn.callalin.android.moon.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An app whose install was started from a recommendation, kept in t_expect_app until it shows up
 * installed.
 */
public class ExpectAppEntity extends IdEntity {

    private long appId;
    private long ruleId;
    private String packageName;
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
