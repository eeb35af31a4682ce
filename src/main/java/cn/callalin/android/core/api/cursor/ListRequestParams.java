package cn.callalin.android.core.api.cursor;

/**
 * {@link cn.callalin.android.core.api.fetchmore.ListRequestParams} under the name its callers use.
 */
public class ListRequestParams extends cn.callalin.android.core.api.fetchmore.ListRequestParams {
}
