package cn.callalin.android.core.network;

import cn.callalin.android.core.http.KeyValuePair;

public class ParamPair extends KeyValuePair {
    public ParamPair(String name, String value) {
        super(name, value);
    }
}
