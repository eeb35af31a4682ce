package cn.callalin.android.core.net;

import cn.callalin.android.core.http.KeyValuePair;

public class RequestParam extends KeyValuePair {
    public RequestParam(String name, String value) {
        super(name, value);
    }
}
