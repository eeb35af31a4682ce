/*
 * Fetches the year-grouped list of car categories for one series as a paged catalog reply, parsed
 * by CarGroupParser from the response's data string.
 */
package cn.callalin.android.select.car.library.api.car;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.select.car.library.api.CarTypeApi;
import cn.callalin.android.select.car.library.api.PageResponse;
import cn.callalin.android.select.car.library.api.ParamBuilder;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;
import cn.callalin.android.select.car.library.model.CarGroupParser;

public class CarGroupApi extends CarTypeApi<ApCarGroupEntity> {
    private String serialId;
    private ParamBuilder params;

    public CarGroupApi(String serialId) {
        this.serialId = serialId;
        this.params = ParamBuilder.create();
        // serialId is added once here, so every getCarGroups call on this object queries the same
        // series.
        params.addParam("serialId", serialId);
    }

    /**
     * No serialId is set, so the request carries only the parameters that buildFullUrl adds.
     */
    public CarGroupApi() {
        this.params = ParamBuilder.create();
    }

    public PageResponse<ApCarGroupEntity> getCarGroups() throws InternalException, ApiException, HttpException {
        return fetchPage("/api/open/car-type/get-car-category-year.htm", this.params.getParams(), new CarGroupParser());
    }
}
