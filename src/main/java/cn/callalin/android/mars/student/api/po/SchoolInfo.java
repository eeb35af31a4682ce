package cn.callalin.android.mars.student.api.po;

/**
 * 用户所报驾校的信息
 */
public class SchoolInfo {
    public long id;
    public String name;
    public String cityCode;
    public String cityName;
    public float score;
}
