package cn.callalin.android.saturn.helper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Debug information about a view's data, shown on a long press in debug builds only.
 */
public class LogHelper {

    private LogHelper() {
    }

    /**
     * Shows the text in debug builds and returns whether it was shown (the long press is consumed).
     */
    public static boolean showDebugInfo(String info) {
        if (!ActivityTracker.isDebug()) {
            return false;
        }
        LogUtils.d("saturn", info);
        DialogHelper.showToast(info);
        return true;
    }
}
