package cn.callalin.android.downloadmanager.gamecenter.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 游戏下载任务（t_task）：一个游戏的下载地址和图标，下载管理器里对应的下载id，以及装好后的包名。
 * url是唯一键。
 */
public class TaskEntity extends IdEntity {

    private long gameId;
    private String title;
    private String url;
    private String iconUrl;
    /**
     * 从下载完成的安装包里读出，之前为空
     */
    private String packageName;
    private long downloadId;
    /**
     * 保存任务时生成，统计上报用它区分同一游戏的各次下载
     */
    private String uuid;
    private long createTime;

    public TaskEntity() {
    }

    public TaskEntity(long gameId, String title, String url, String iconUrl) {
        this.gameId = gameId;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public long getGameId() {
        return gameId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
