package cn.callalin.android.mars.student.callback;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;

/**
 * 环境照片一页的加载结果
 */
public interface EnvironmentCallback {
    void onEnvironmentLoaded(PageResult<EnvironmentItemEntity> result);

    void onEnvironmentError();
}
