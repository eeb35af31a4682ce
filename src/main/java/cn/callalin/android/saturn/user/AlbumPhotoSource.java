/*
 * Supplies pages of one user's album photos to the photo viewer. initWithIntent must run first,
 * because it reads the user id and a total count from the launching intent. Each loadPhotoPage
 * call then fetches one page from the album list API for that id, starting at the given cursor. It
 * wraps the server's next cursor, the intent's count and the converted photos in a page result.
 */
package cn.callalin.android.saturn.user;

import android.content.Intent;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.api.AlbumListApi;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;

import java.util.List;

public class AlbumPhotoSource implements ShowPhotoActivity.PhotoDataProvider {

    private final AlbumListApi apiClient = new AlbumListApi();

    private String callalinId;
    private int count;

    @Override
    public void initWithIntent(Intent intent) {
        callalinId = intent.getStringExtra("__album_callalin_id__");
        // Defaults to 0 when the extra is absent. This intent value, not the size of any fetched
        // list, is reported as the total on every page.
        count = intent.getIntExtra("__album_count__", 0);
    }

    @Override
    public ShowPhotoActivity.PhotoPageResult loadPhotoPage(String cursor, int pageSize, List<ShowPhotoActivity.PhotoData> currentList) throws Exception {
        LogUtils.e("onRequestData", "used cursor:" + cursor);

        ListRequestParams requestParams = new ListRequestParams();
        requestParams.setCursor(cursor);
        // Blocking network call. Nothing here catches exceptions, so any failure from the fetch or
        // the parse reaches the caller, as the method's throws clause allows.
        ApiResponse response = apiClient.fetchAlbumList(callalinId, requestParams);

        ShowPhotoActivity.PhotoPageResult photoPageResult = new ShowPhotoActivity.PhotoPageResult();
        ApiListResponse fetchMoreResponse = response.parseFetchMoreResponse(AlbumListJsonData.class);
        LogUtils.e("onRequestData", "fetched next cursor:" + fetchMoreResponse.getCursor());

        photoPageResult.setCount(count);
        // The next call passes this cursor back in, so paging continues where this page ended.
        photoPageResult.setCursor(fetchMoreResponse.getCursor());
        photoPageResult.setPhotoList(new ShowPhotoActivity.AlbumDataConverter().convertAlbums(fetchMoreResponse.getList()));

        return photoPageResult;
    }
}
