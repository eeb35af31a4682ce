/*
 * Fetches price data for one car series as a single object through JsonApi, binding the reply's
 * data to ApBjCarCategoryPriceResultEntity.
 */
package cn.callalin.android.select.car.library.api.car;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.select.car.library.api.JsonApi;
import cn.callalin.android.select.car.library.api.ParamBuilder;
import cn.callalin.android.select.car.library.model.ApBjCarCategoryPriceResultEntity;

public class CarCategoryPriceApi extends JsonApi<ApBjCarCategoryPriceResultEntity> {
    private String serialId;
    private ParamBuilder params;

    public CarCategoryPriceApi(String serialId) {
        this.serialId = serialId;
        this.params = ParamBuilder.create();
        params.addParam("serialId", serialId);
    }

    /**
     * Leaves params empty, so the request goes out without a serialId.
     */
    public CarCategoryPriceApi() {
        this.params = ParamBuilder.create();
    }

    public ApBjCarCategoryPriceResultEntity getCarCategoryPrice() throws InternalException, ApiException, HttpException {
        // The path has no leading slash because the JsonApi host already ends with one; a null
        // data field makes this return null.
        return fetchObject("api/open/v2/car-basic/get-car-category-price.htm", this.params.getParams(), ApBjCarCategoryPriceResultEntity.class);
    }

}
