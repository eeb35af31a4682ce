package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.detail.ClubJsonData;
import cn.callalin.android.saturn.api.data.list.ClubCategoryListJsonData;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;

import java.util.List;

/**
 * Clubs: all clubs, a club's page, its topic tags, and the club categories.
 */
public class ClubApi extends SaturnBaseApi {

    public ClubJsonData getClubDetail(long clubId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/club/detail.htm?clubId=" + clubId, ClubJsonData.class);
    }

    public List<ClubListJsonData> getClubList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/club/list.htm", ClubListJsonData.class);
    }

    public List<ClubTagListJsonData> getTagList(long clubId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/club/tag-list.htm?clubId=" + clubId, ClubTagListJsonData.class);
    }

    public List<ClubCategoryListJsonData> fetchCategories() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/club/category-list.htm", ClubCategoryListJsonData.class);
    }
}
