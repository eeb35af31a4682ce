package cn.callalin.android.mars.student.api.po;

/**
 * 驾校列表的一项
 */
public class SchoolItemData {
    public long jiaxiaoId;
    public String name;
    public String logo;
    public float score;
    public int price;
    public String address;
    public double distance;
    public int certificationStatus;

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public float getScore() {
        return score;
    }

    public int getPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }
}
