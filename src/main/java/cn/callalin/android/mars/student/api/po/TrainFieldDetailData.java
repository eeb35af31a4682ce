package cn.callalin.android.mars.student.api.po;

import java.util.List;

/**
 * 训练场详情
 */
public class TrainFieldDetailData {
    public long id;
    public String name;
    public String logo;
    public long jiaxiaoId;
    public String jiaxiaoName;
    public int certificationStatus;
    public float score;
    public String address;
    public double latitude;
    public double longitude;
    public double distance;
    public String callalinId;
    public List<ContactEntity> contacts;
    public List<CourseEntity> courses;
    public List<ImageEntity> images;
    public String introduction;
    public List<String> serviceFeatures;
    public List<CoachEntity> excellentCoachs;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public float getScore() {
        return score;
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

    public String getCallalinId() {
        return callalinId;
    }

    public List<ContactEntity> getContacts() {
        return contacts;
    }

    public List<CourseEntity> getCourses() {
        return courses;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public List<CoachEntity> getExcellentCoachs() {
        return excellentCoachs;
    }
}
