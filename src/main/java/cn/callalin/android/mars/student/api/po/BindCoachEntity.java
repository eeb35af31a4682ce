package cn.callalin.android.mars.student.api.po;

/**
 * 学员绑定的教练：id 是学员-教练绑定关系的 id，coachId 为 0 表示教练还没通过绑定
 */
public class BindCoachEntity {
    public long id;
    public long coachId;
    public String name;
    public String avatar;
    public String jiaxiao;
    public int teachAge;
    public float score;
    public String phone;
    public String callalinId;

    public long getId() {
        return id;
    }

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

    public float getScore() {
        return score;
    }

    public String getPhone() {
        return phone;
    }

    public String getCallalinId() {
        return callalinId;
    }
}
