package cn.callalin.android.select.car.library.callback;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

/**
 * 收到用户最终的选车结果
 */
public interface ResultCallback {
    void onResult(ApReturnedResultItem item);
}
