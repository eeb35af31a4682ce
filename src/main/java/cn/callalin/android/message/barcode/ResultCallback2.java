package cn.callalin.android.message.barcode;

/**
 * Description: 适用于回调
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}
