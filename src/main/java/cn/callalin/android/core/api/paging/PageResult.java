package cn.callalin.android.core.api.paging;

/**
 * {@link cn.callalin.android.core.api.fetchmore.ApiListResponse} under the name its callers use.
 */
public class PageResult<T> extends cn.callalin.android.core.api.fetchmore.ApiListResponse<T> {
}
