package cn.callalin.bitauto.entity;

/**
 * 车库（关注的车系）里的一条：historyCategory 为 OrderController.HistoryCategory 的序号，记与服务器同步的状态
 */
public class History {
    private int id;
    private String csPic;
    private String name;
    private String price;
    private int serialId;
    private int historyCategory;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCsPic() {
        return csPic;
    }

    public void setCsPic(String csPic) {
        this.csPic = csPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getHistoryCategory() {
        return historyCategory;
    }

    public void setHistoryCategory(int historyCategory) {
        this.historyCategory = historyCategory;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
