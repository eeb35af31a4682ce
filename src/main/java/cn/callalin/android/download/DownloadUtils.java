package cn.callalin.android.download;

import android.net.Uri;
import android.text.TextUtils;

/**
 * File-name helpers for downloads: the base name and the extension are read off the last segment
 * of the URL's path, e.g. "http://host/a/game.apk?x=1" gives "game" and ".apk".
 */
public class DownloadUtils {

    /**
     * Used when the URL's path has no file name.
     */
    static final String DEFAULT_NAME = "download";

    private DownloadUtils() {
    }

    private static String fileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }

    /**
     * The file name without its extension; "download" when the path has none.
     */
    public static String getBaseName(String url) {
        String name = fileName(url);
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        return TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
    }

    /**
     * The extension with its dot (".apk"), or "" when the file name has none.
     */
    public static String getExtension(String url) {
        String name = fileName(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * A dot followed by one to eight letters or digits.
     */
    public static boolean isValidExtension(String extension) {
        return extension != null && extension.matches("\\.[A-Za-z0-9]{1,8}");
    }
}
