/*
 * Chains addParam calls onto one UrlParamMap; getParams returns that same map, so later additions
 * show up in it too.
 */
package cn.callalin.android.select.car.library.api;

public class ParamBuilder {
    private UrlParamMap params = new UrlParamMap();

    public static ParamBuilder create() {
        return new ParamBuilder();
    }


    public ParamBuilder addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public UrlParamMap getParams() {
        return params;
    }
}
