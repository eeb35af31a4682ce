package cn.callalin.android.core.api.cursor;

/**
 * {@link cn.callalin.android.core.api.fetchmore.ApiListResponse} under the name its callers use.
 */
public class ApiListResponse<T> extends cn.callalin.android.core.api.fetchmore.ApiListResponse<T> {
}
