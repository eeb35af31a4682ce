package cn.callalin.android.mars.student.api.po;

import java.util.List;

/**
 * 教练详情
 */
public class CoachDetailData {
    public long coachId;
    public String name;
    public String avatar;
    public String jiaxiao;
    public int teachAge;
    public int gender;
    public float score;
    public int certificationStatus;
    public String phone;
    public String callalinId;
    public String address;
    public double latitude;
    public double longitude;
    public double distance;
    public String introduction;
    public List<String> serviceFeatures;
    public List<CourseEntity> courses;
    public List<ImageEntity> images;

    public long getCoachId() {
        return coachId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getJiaxiao() {
        return jiaxiao;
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

    public String getCallalinId() {
        return callalinId;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public List<CourseEntity> getCourses() {
        return courses;
    }

    public List<ImageEntity> getImages() {
        return images;
    }
}
