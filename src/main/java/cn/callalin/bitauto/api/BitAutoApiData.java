package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.CallalinHttpClient;
import cn.callalin.bitauto.data.DealerEntity;

import java.io.IOException;
import java.util.List;

/**
 * 直接按地址（BitAutoApiUrl）取数据
 */
public class BitAutoApiData {

    /**
     * 推荐经销商；连不上、服务器报错或读不懂时抛 IOException
     */
    public static List<DealerEntity> getRecommendDealers(String url) throws IOException {
        String body = CallalinHttpClient.getDefault().httpGet(url);
        try {
            ApiResponse response = ApiResponse.parse(body);
            if (!response.isSuccess()) {
                throw new IOException("dealers not loaded: " + response.getMessage());
            }
            return response.getDataArray(DealerEntity.class);
        } catch (InternalException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
