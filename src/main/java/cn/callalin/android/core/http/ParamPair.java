package cn.callalin.android.core.http;

public class ParamPair extends KeyValuePair {
    public ParamPair(String name, String value) {
        super(name, value);
    }
}
