package cn.callalin.bitauto.api;

import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.base.UrlParamMap;

/**
 * 车价服务器上按方法名的接口地址：API_SERVER + api/open/bitauto/method/<方法名>.htm + 参数
 */
public class BitAutoApiUrl {
    private final String method;
    private final UrlParamMap params = new UrlParamMap();

    public BitAutoApiUrl(String method) {
        this.method = method;
    }

    public BitAutoApiUrl addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return params.appendTo(Constant.instance().API_SERVER + "api/open/bitauto/method/" + method + ".htm");
    }
}
