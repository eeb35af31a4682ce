package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.CacheStorage;
import cn.callalin.android.core.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One file per key in a folder, holding {"cacheTime":ms,"checkTime":ms,"response":envelope}.
 */
public class FileCacheStorage implements CacheStorage {

    private final File directory;

    private FileCacheStorage(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized CacheEntry load(String key) {
        File file = new File(directory, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(read(file));
            CacheEntry entry = new CacheEntry();
            entry.setCacheTime(json.getLongValue("cacheTime"));
            entry.setCheckTime(json.getLongValue("checkTime"));
            entry.setResponse(new ApiResponse(json.getJSONObject("response")));
            return entry;
        } catch (Exception e) {
            LogUtils.w("FileCacheStorage", "unreadable cache file " + file, e);
            return null;
        }
    }

    @Override
    public synchronized void save(String key, CacheEntry entry) {
        JSONObject json = new JSONObject();
        json.put("cacheTime", entry.getCacheTime());
        json.put("checkTime", entry.getCheckTime());
        json.put("response", entry.getResponse().getJsonObject());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, key);
        File temp = new File(directory, key + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(json.toJSONString().getBytes("UTF-8"));
            out.close();
            out = null;
            if (!temp.renameTo(file)) {
                throw new IOException("can't rename " + temp + " to " + file);
            }
        } catch (IOException e) {
            LogUtils.w("FileCacheStorage", "can't write cache file " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public synchronized void remove(String key) {
        new File(directory, key).delete();
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static class Builder {
        private String cacheDirectory;

        public Builder setCacheDirectory(String cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public FileCacheStorage build() {
            return new FileCacheStorage(new File(cacheDirectory));
        }
    }
}
