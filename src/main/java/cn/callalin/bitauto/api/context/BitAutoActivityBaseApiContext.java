package cn.callalin.bitauto.api.context;

import android.app.Activity;

import cn.callalin.android.core.api.async.ApiCallback;

/**
 * 以 Activity 为主人的接口调用：request 在后台线程，结果在 UI 线程；Activity 结束后不再回调
 */
public abstract class BitAutoActivityBaseApiContext<A extends Activity, T> extends ApiCallback<A, T> {
    public BitAutoActivityBaseApiContext(A activity) {
        super(activity);
    }
}
