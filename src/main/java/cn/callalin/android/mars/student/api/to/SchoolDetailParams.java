package cn.callalin.android.mars.student.api.to;

/**
 * 驾校详情的请求参数，带第一页点评的页码和条数
 */
public class SchoolDetailParams {
    private long schoolId;
    private String envJiaxiaoCode;
    private String envCityCode;
    private long topicId;
    private int page;
    private int limit;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getEnvJiaxiaoCode() {
        return envJiaxiaoCode;
    }

    public void setEnvJiaxiaoCode(String envJiaxiaoCode) {
        this.envJiaxiaoCode = envJiaxiaoCode;
    }

    public String getEnvCityCode() {
        return envCityCode;
    }

    public void setEnvCityCode(String envCityCode) {
        this.envCityCode = envCityCode;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
