package cn.callalin.android.mars.student.api.po;

import java.util.List;

/**
 * 驾校详情
 */
public class SchoolDetailData {
    public long id;
    public String name;
    public String logo;
    public int certificationStatus;
    public float score;
    public int studentCount;
    public String cityCode;
    public String cityName;
    public List<TrainFieldItemEntity> trainFields;
    public List<CoachEntity> excellentCoachs;
    public List<ImageEntity> images;
}
