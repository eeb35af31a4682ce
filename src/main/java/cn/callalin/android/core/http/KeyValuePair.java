package cn.callalin.android.core.http;

/**
 * One request parameter: a name and its value. The other parameter types of the SDK (ApiParam, HttpParam,
 * NameValuePair, ParamPair, RequestParam) are this same pair under the names their callers use.
 */
public class KeyValuePair {
    private final String name;
    private final String value;

    public KeyValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
