/*
 * Fetches the brand list grouped by letter as a paged reply, parsed by BrandLetterGroupParser. The
 * constructor's flag fixes which endpoint path is used for the object's life.
 */
package cn.callalin.android.select.car.library.api.car;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.select.car.library.api.CarTypeApi;
import cn.callalin.android.select.car.library.api.PageResponse;
import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;
import cn.callalin.android.select.car.library.model.BrandLetterGroupParser;

public class BrandLetterApi extends CarTypeApi<ApBrandLetterGroupEntity> {
    private boolean grouped = false;
    private String api;

    /**
     * grouped true selects the community path and false the car-type path; both end in
     * get-grouped-brand.htm.
     */
    public BrandLetterApi(boolean grouped) {
        this.grouped = grouped;
        if (this.grouped) {
            api = "/api/open/community/get-grouped-brand.htm";
        }else{
            api = "/api/open/car-type/get-grouped-brand.htm";
        }
    }

    public PageResponse<ApBrandLetterGroupEntity> getBrandLetterGroups() throws InternalException, ApiException, HttpException {
        // Sends no query parameters of its own, only those that buildFullUrl adds.
        return fetchPage(api, null, new BrandLetterGroupParser());
    }

}
