package cn.callalin.android.core.http;

public class ApiParam extends KeyValuePair {
    public ApiParam(String name, String value) {
        super(name, value);
    }
}
