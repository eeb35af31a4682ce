package cn.callalin.android.mars.student.api.po;

/**
 * 训练场的一个联系电话
 */
public class ContactEntity {
    public String contact;

    public String getContact() {
        return contact;
    }
}
