package cn.callalin.android.mars.student.api.po;

/**
 * 训练场列表的一项
 */
public class TrainFieldItemEntity {
    public long id;
    public String name;
    public String jiaxiaoName;
    public String address;
    public float score;
    public String logo;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public String getAddress() {
        return address;
    }

    public float getScore() {
        return score;
    }

    public String getLogo() {
        return logo;
    }
}
