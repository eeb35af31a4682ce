/*
 * Decides whether logs may be uploaded now. The current network type picks the wifi or mobile
 * strategy, and canUploadNow then checks the remote protection switch and that strategy's own
 * rule. Only REAL_TIME and SCHEDULE can allow an upload. SCHEDULE needs 60 s since the last upload
 * time or at least 100 cached logs, both read from CorePrefs, where LogStrategy.SCHEDULE keeps
 * them.
 */
package cn.callalin.android.core.stat.oort.strategy;

import cn.callalin.android.core.CorePrefs;
import cn.callalin.android.core.utils.NetworkUtils;

public class LogStrategyPolicy {
    public static boolean canUpload(LogStrategy wifiStrategy, LogStrategy dataStrategy) {
        LogStrategy strategy = selectStrategyForNetwork(wifiStrategy, dataStrategy);
        return canUploadNow(strategy);
    }

    /**
     * Wifi selects the wifi strategy and mobile the data strategy; no network and any other value
     * give null, which blocks uploading.
     */
    public static LogStrategy selectStrategyForNetwork(LogStrategy wifiStrategy, LogStrategy dataStrategy) {
        switch (NetworkUtils.getNetworkType()) {
            case NetworkUtils.TYPE_WIFI:
                return wifiStrategy;
            case NetworkUtils.TYPE_MOBILE:
                return dataStrategy;
            case NetworkUtils.TYPE_NONE:
            default:
                return null;
        }
    }

    private static boolean canUploadNow(LogStrategy strategy) {
        if (strategy == null) {
            return false;
        }
        // The remote switch is checked before the strategy, so when it is off no mode uploads.
        if (!ServerProtectStrategy.BY_REMOTE_CONFIG.couldUpload()) {
            return false;
        }
        switch (strategy) {
            case REAL_TIME:
                //实时模式，直接发送
                return true;
            case SCHEDULE:
                //定时模式，到达发送间隔则发送
                if (CorePrefs.getLastSuccessUploadTime() + 60000 <= System.currentTimeMillis()) {
                    return true;
                } else { //或者缓存日志数量达到阈值时发送
                    return CorePrefs.getCachedLogNum() >= 100;
                }

            case NONE:
            case ON_LAUNCH:
            default:
                return false;
        }
    }
}
