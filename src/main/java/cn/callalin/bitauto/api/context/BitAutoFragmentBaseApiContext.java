package cn.callalin.bitauto.api.context;

import cn.callalin.android.core.api.async.ApiCallback;

/**
 * 以 Fragment 为主人的接口调用：request 在后台线程，结果在 UI 线程；Fragment 离开后不再回调
 */
public abstract class BitAutoFragmentBaseApiContext<F, T> extends ApiCallback<F, T> {
    public BitAutoFragmentBaseApiContext(F fragment) {
        super(fragment);
    }
}
