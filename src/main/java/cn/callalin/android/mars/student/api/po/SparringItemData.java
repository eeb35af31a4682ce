package cn.callalin.android.mars.student.api.po;

/**
 * 陪练列表的一项
 */
public class SparringItemData {
    public long peilianId;
    public String name;
    public String avatar;
    public int teachAge;
    public float score;
    public int price;
    public double distance;

    public long getPeilianId() {
        return peilianId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public float getScore() {
        return score;
    }

    public int getPrice() {
        return price;
    }

    public double getDistance() {
        return distance;
    }
}
