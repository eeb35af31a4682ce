package cn.callalin.android.mars.student.api.po;

/**
 * 绑定教练的结果：status 0 为绑定成功，1 为已经绑定过该教练；id 是绑定关系的 id
 */
public class CoachStudentBindResult {
    public int status;
    public long id;

    public int getStatus() {
        return status;
    }

    public long getId() {
        return id;
    }
}
