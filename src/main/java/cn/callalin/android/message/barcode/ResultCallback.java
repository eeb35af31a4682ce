/*
 * Single-method callback carrying a result of type T.
 */
package cn.callalin.android.message.barcode;

/**
 * Description: 适用于回调
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
