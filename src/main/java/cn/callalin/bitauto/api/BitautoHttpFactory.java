package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ListResultParser;

/**
 * 车型库查询的入口
 */
public class BitautoHttpFactory {

    private static final Facade FACADE = new Facade();

    public static Facade getFacade() {
        return FACADE;
    }

    public static class Facade extends BitautoHttpGetApi {
        /**
         * 按条件查车系（如 LowerHot、Class、分页参数），分页列表
         */
        public <T> PageModel<T> GetSerialList(UrlParamMap params, ListResultParser<T> parser)
                throws InternalException, ApiException, HttpException {
            return parser.parse(httpGet(params.appendTo("api/open/bitauto/safe-car-type-basic/get-serial-list.htm")));
        }
    }
}
