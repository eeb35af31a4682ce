package cn.callalin.android.downloadmanager.gamecenter;

/**
 * Where the game APKs are stored: <storage dir>/apks/<package name>, set by GameDownloadManager
 * when it starts.
 */
public class ApkStoragePaths {
    public static String PATH_APK_STORAGE;
}
