package cn.callalin.android.mars.student.listener;

import cn.callalin.android.mars.student.api.po.SchoolInfo;
import com.zenranix.jiakao.android.core.data.SchoolData;

/**
 * 所报驾校信息的加载结果
 */
public interface CityChangeCallback {
    void onSchoolInfoLoaded(SchoolInfo schoolInfo, SchoolData schoolData);

    void onSchoolInfoFailed();

    void onLoadFailed();

    void onNoNetwork();
}
