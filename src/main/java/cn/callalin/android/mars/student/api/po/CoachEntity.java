package cn.callalin.android.mars.student.api.po;

/**
 * 教练列表里的一位教练；firstLetter 是姓名拼音首字母（"#" 排在最后）
 */
public class CoachEntity {
    public long coachId;
    public String name;
    public String avatar;
    public String firstLetter = "#";
    public int teachAge;
    public float score;
    public int certificationStatus;

    public long getCoachId() {
        return coachId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public float getScore() {
        return score;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }
}
