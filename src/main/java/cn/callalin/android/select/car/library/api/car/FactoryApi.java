/*
 * Fetches a brand's series list in grouped form, as a paged catalog reply parsed by FactoryParser.
 * brandId and the grouped flag are fixed at construction; only type can change afterwards, through
 * setType.
 */
package cn.callalin.android.select.car.library.api.car;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.select.car.library.api.UrlParamMap;
import cn.callalin.android.select.car.library.api.CarTypeApi;
import cn.callalin.android.select.car.library.api.PageResponse;
import cn.callalin.android.select.car.library.api.ParamBuilder;
import cn.callalin.android.select.car.library.model.ApFactoryEntity;
import cn.callalin.android.select.car.library.model.FactoryParser;

public class FactoryApi extends CarTypeApi<ApFactoryEntity> {
    private String brandId;
    private boolean grouped = false;
    /**
     * Default type sent when setType is never called.
     */
    private String type = "0";
    private ParamBuilder params;
    private String api;

    public FactoryApi(String brandId, boolean grouped) {
        this.brandId = brandId;
        this.grouped = grouped;
        // grouped true selects the community path and false the car-type path.
        if (this.grouped) {
            api = "/api/open/community/get-grouped-serial-list.htm";
        }else{
            api = "/api/open/car-type/get-grouped-serial-list.htm";
        }

        this.params = ParamBuilder.create();
        params.addParam("brandId", brandId).addParam("type", type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public PageResponse<ApFactoryEntity> getFactories() throws InternalException, ApiException, HttpException {
        // brandId and the current type are put again before each fetch, so a setType call made
        // after construction still reaches the request.
        UrlParamMap urlParamMap = this.params.addParam("brandId", brandId).addParam("type", type).getParams();
        return fetchPage(api, urlParamMap, new FactoryParser());
    }
}
