package cn.callalin.android.moon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the recommendation client.
 */
public class Utils {

    private static final String CONTENT_KEY = "moon-client";

    /**
     * The content of a request as the server takes it: AES under the MD5 of the client key, in
     * Base64.
     */
    public static String encrypt(String content) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            byte[] key = MessageDigest.getInstance("MD5").digest(CONTENT_KEY.getBytes(utf8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(utf8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("can't encrypt the content", e);
        }
    }

    /**
     * The package name of an installer file, or null when it can't be read.
     */
    public static String getPackageNameFromAPK(Context context, String apkPath) {
        if (apkPath == null) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
