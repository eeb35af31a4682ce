package cn.callalin.android.mars.student.api.po;

import java.util.List;

/**
 * 陪练详情
 */
public class SparringDetailData {
    public long peilianId;
    public String name;
    public String avatar;
    public int teachAge;
    public int gender;
    public float score;
    public int certificationStatus;
    public String phone;
    public String address;
    public double distance;
    public String introduction;
    public List<CourseEntity> courses;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public int getGender() {
        return gender;
    }

    public float getScore() {
        return score;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<CourseEntity> getCourses() {
        return courses;
    }
}
