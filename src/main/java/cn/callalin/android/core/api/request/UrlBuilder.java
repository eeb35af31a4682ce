package cn.callalin.android.core.api.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.callalin.android.core.config.ActivityTracker;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Appends the common query of the web APIs to a URL: the request's own parameters, the parameters that
 * modules registered with {@link #addParam}, and the system info (_platform, _appName, _version, _system,
 * _device, _manufacturer, _v). A parameter already in the URL is not added again.
 */
public class UrlBuilder {

    public interface ValueProvider {
        String getValue();
    }

    private static final Map<String, ValueProvider> PARAMS = new LinkedHashMap<String, ValueProvider>();

    public static void addParam(String key, ValueProvider provider) {
        synchronized (PARAMS) {
            if (provider == null) {
                PARAMS.remove(key);
            } else {
                PARAMS.put(key, provider);
            }
        }
    }

    public static void removeParam(String key) {
        synchronized (PARAMS) {
            PARAMS.remove(key);
        }
    }

    /**
     * @param builder      the URL, changed in place
     * @param version      the API version the caller speaks, sent as _v (skipped when empty)
     * @param query        the request's own parameters, may be null
     * @param requiredSign the URL will be signed: a random _r is added so that no two signed URLs are alike
     * @param postData     a JSON body that goes with the request, may be null: its MD5 is sent as _pd so
     *                     that the signature covers it
     */
    public static void buildUrl(StringBuilder builder, String version, Map<String, String> query,
                                boolean requiredSign, JSONObject postData) {
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                append(builder, entry.getKey(), entry.getValue());
            }
        }
        Map<String, ValueProvider> registered;
        synchronized (PARAMS) {
            registered = new LinkedHashMap<String, ValueProvider>(PARAMS);
        }
        for (Map.Entry<String, ValueProvider> entry : registered.entrySet()) {
            append(builder, entry.getKey(), entry.getValue().getValue());
        }

        append(builder, "_platform", "android");
        Context context = ActivityTracker.getContext();
        if (context != null) {
            append(builder, "_appName", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                append(builder, "_version", info.versionName);
            } catch (Exception e) {
                // no package info: the version is left out
            }
        }
        append(builder, "_system", Build.VERSION.RELEASE);
        append(builder, "_device", Build.MODEL);
        append(builder, "_manufacturer", Build.MANUFACTURER);
        append(builder, "_v", version);
        if (requiredSign) {
            append(builder, "_r", UUID.randomUUID().toString().replace("-", ""));
        }
        if (postData != null) {
            append(builder, "_pd", md5(postData.toString()));
        }
    }

    private static void append(StringBuilder builder, String name, String value) {
        if (name == null || value == null || value.length() == 0 || hasParam(builder, name)) {
            return;
        }
        int question = builder.indexOf("?");
        if (question < 0) {
            builder.append('?');
        } else if (question != builder.length() - 1 && builder.charAt(builder.length() - 1) != '&') {
            builder.append('&');
        }
        builder.append(encode(name)).append('=').append(encode(value));
    }

    private static boolean hasParam(StringBuilder builder, String name) {
        int question = builder.indexOf("?");
        if (question < 0) {
            return false;
        }
        String encoded = encode(name) + "=";
        for (String part : builder.substring(question + 1).split("&")) {
            if (part.startsWith(encoded)) {
                return true;
            }
        }
        return false;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
