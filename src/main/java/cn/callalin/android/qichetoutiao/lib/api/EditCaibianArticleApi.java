package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.List;

/**
 * The editors' tools on the editing system's (采编) articles, by their id there: the main and the
 * related car series, and error reports. hasNotLogin as in EditBaseApi.
 */
public class EditCaibianArticleApi extends EditBaseApi {

    public boolean changeMainSeries(List<Long> serialIds, long sourceArticleId) throws InternalException, ApiException, HttpException {
        post("/api/open/caibian/article/main-series.htm", "sourceArticleId", String.valueOf(sourceArticleId),
                "mainSeries", join(serialIds));
        return true;
    }

    public boolean changeRelatedSeries(List<Long> serialIds, long sourceArticleId) throws InternalException, ApiException, HttpException {
        post("/api/open/caibian/article/related-series.htm", "sourceArticleId", String.valueOf(sourceArticleId),
                "relatedSeries", join(serialIds));
        return true;
    }

    /**
     * Reports an error in the article: reason is the kind (content, title, relatedSeries), detail
     * the editor's description.
     */
    public boolean reportBug(long sourceArticleId, String reason, String detail) throws InternalException, ApiException, HttpException {
        post("/api/open/caibian/article/report-bug.htm", "sourceArticleId", String.valueOf(sourceArticleId),
                "reason", reason, "detail", detail);
        return true;
    }
}
