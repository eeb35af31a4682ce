package cn.callalin.android.core.http;

public class HttpParam extends KeyValuePair {
    public HttpParam(String name, String value) {
        super(name, value);
    }
}
