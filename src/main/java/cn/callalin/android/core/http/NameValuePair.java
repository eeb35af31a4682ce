package cn.callalin.android.core.http;

public class NameValuePair extends KeyValuePair {
    public NameValuePair(String name, String value) {
        super(name, value);
    }
}
