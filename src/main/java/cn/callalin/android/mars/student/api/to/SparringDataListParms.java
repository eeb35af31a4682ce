package cn.callalin.android.mars.student.api.to;

import cn.callalin.android.core.http.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 陪练列表的筛选和分页参数
 */
public class SparringDataListParms {
    private String cityCode;
    private String startDriveAge;
    private String endDriveAge;
    private String sortType;
    private String page;
    private String limit;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setStartDriveAge(String startDriveAge) {
        this.startDriveAge = startDriveAge;
    }

    public void setEndDriveAge(String endDriveAge) {
        this.endDriveAge = endDriveAge;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public List<KeyValuePair> toParams() {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("cityCode", cityCode));
        params.add(new KeyValuePair("startDriveAge", startDriveAge));
        params.add(new KeyValuePair("endDriveAge", endDriveAge));
        params.add(new KeyValuePair("sortType", sortType));
        params.add(new KeyValuePair("page", page));
        params.add(new KeyValuePair("limit", limit));
        return params;
    }
}
