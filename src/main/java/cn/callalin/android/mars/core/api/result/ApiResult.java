package cn.callalin.android.mars.core.api.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回的一组数据
 */
public class ApiResult<T> {
    private List<T> data = new ArrayList<T>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }
}
