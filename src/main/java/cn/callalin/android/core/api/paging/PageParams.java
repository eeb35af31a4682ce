package cn.callalin.android.core.api.paging;

/**
 * {@link cn.callalin.android.core.api.fetchmore.ListRequestParams} under the name its callers use.
 */
public class PageParams extends cn.callalin.android.core.api.fetchmore.ListRequestParams {
}
