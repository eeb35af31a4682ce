/*
 * Parses a dotted version string into three numeric parts and orders versions by folding those
 * parts into one integer code. Each part is limited to 0 to 999, and a part that is missing or not
 * a number counts as 0. UpdateManager builds one version from the installed version name and one
 * from the server reply, and treats a negative compareWith result as meaning an update is
 * available.
 */
package cn.callalin.android.core.update;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

public class AppVersion implements Comparable {

    private int major;
    private int minor;
    private int revision;

    @Override
    public int compareTo(Object another) {
        return this.compareWith((AppVersion) another);
    }

    // 假定版本号遵循 "主版本号.次版本号.修正版本号"
    public AppVersion(String versionStr) {
        // Any failure here, such as a null string, is only logged and leaves all three parts at 0,
        // so the version prints as 0.0.0.
        try {
            String[] parts = versionStr.split("\\.");
            this.major = parseVersionPart(parts, 0);
            this.minor = parseVersionPart(parts, 1);
            this.revision = parseVersionPart(parts, 2);
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + revision;
    }


    private static int parseVersionPart(String[] parts, int index) {
        // Missing trailing parts count as 0, so "2.1" compares equal to "2.1.0".
        if (index > parts.length - 1) {
            return 0;
        } else {
            int i = MiscUtils.parseInt(parts[index], 0);
            // Keeping each part below 1000 keeps the parts from overlapping in the folded code;
            // "1.1000.5" becomes 1.0.5.
            if (i > 999 || i < 0) {
                // 每部分版本号的值限定在0-999之间
                i = 0;
            }

            return i;
        }
    }


    /**
     * 获取版本号码
     */
    private static int toVersionCode(AppVersion version) {
        // 版本号的编号方法
        return version.major * 1000000 + version.minor * 1000 + version.revision;
    }


    /**
     * Subtracts the folded codes major*1000000 + minor*1000 + revision: 1.2.3 against 1.10.0 gives
     * 1002003 - 1010000, and the negative result means this version is older. Codes stay below
     * 10^9, so the difference fits in an int.
     */
    public int compareWith(AppVersion other) {
        return toVersionCode(this) - toVersionCode(other);
    }
}
