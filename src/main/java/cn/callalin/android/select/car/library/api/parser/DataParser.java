package cn.callalin.android.select.car.library.api.parser;

/**
 * 把响应里 "data" 的 JSON 文本解析成 T
 */
public interface DataParser<T> {
    T parseData(String data);
}
