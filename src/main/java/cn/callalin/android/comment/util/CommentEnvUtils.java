/*
 * Static helpers tied to the running application: opening a user profile through the application's
 * URL handler, resolving and parsing colors, and reading total device memory from /proc/meminfo.
 */
package cn.callalin.android.comment.util;

import android.content.Context;
import android.graphics.Color;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CommentEnvUtils {

    public static void openUserProfile(String userId) {
        // A null or empty id becomes an empty string, so the text "null" never ends up in the URL.
        if (MiscUtils.isEmpty(userId)) {
            userId = "";
        }
        boolean handled = false;

        // The tracked context must be a CallalinApplication, or this cast throws.
        CallalinApplication callalinApplication = (CallalinApplication) ActivityTracker.getContext();
        String saturnUrl = "http://saturn.nav.example/user/detail?userId=" + userId;
        handled = callalinApplication.getUrlHandler().handleUrl(saturnUrl);

        // 未被处理时改由用户中心处理
        if (!handled) {
            String userUrl = "http://user.nav.example/user/detail?userId=" + userId;
            callalinApplication.getUrlHandler().handleUrl(userUrl);
        }
    }

    public static int getColor(int resId) {
        return ActivityTracker.getContext().getResources().getColor(resId);
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * This takes the MemTotal value from the first line read, strips every non-digit and
     * multiplies by 1024, treating the number as kilobytes. For example, "MemTotal: 2048000 kB"
     * gives 2097152000 bytes. The 1024l literal makes the product a long, so large totals do not
     * overflow an int. An I/O error returns 0.
     */
    public static long getTotalMemory(Context context) {
        String memInfoPath = "/proc/meminfo";
        String memTotalLine = "";
        try {
            FileReader fr = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fr, 2048);
            String content = bufferedReader.readLine();
            memTotalLine = content.substring(content.indexOf("MemTotal:"));
            bufferedReader.close();
            long totalSize = Integer.parseInt(memTotalLine.replaceAll("\\D+", "")) * 1024l;
            return totalSize;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
