package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;

/**
 * A user's album: the images of their topics and replies, newest first.
 */
public class AlbumListApi extends SaturnBaseApi {

    /**
     * A page of the album (a cursor list).
     */
    public ApiResponse fetchAlbumList(String callalinId, ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetResponse("/api/open/album/list.htm?userId=" + encode(callalinId), params);
    }

    /**
     * The latest images: data.itemList, with the number of all images in data.imageCount.
     */
    public ApiResponse getAlbumList(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/album/latest.htm?userId=" + encode(callalinId) + "&pageSize=3");
    }
}
