package cn.callalin.android.core.api.executor;

/**
 * {@link cn.callalin.android.core.api.async.ApiExecutor} under the name its callers use.
 */
public class ApiExecutor extends cn.callalin.android.core.api.async.ApiExecutor {
}
