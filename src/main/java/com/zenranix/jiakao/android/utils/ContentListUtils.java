package com.zenranix.jiakao.android.utils;

import com.zenranix.jiakao.android.data.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 题目图片、视频等媒体文件的存放位置，都在应用的私有目录 question_media 下
 */
public class ContentListUtils {

    private static final String MEDIA_DIR = "question_media";
    /** 写进文件夹时的文件名 */
    private static final String MEDIA_FILE_NAME = "media";

    private static File getMediaRoot() {
        File root = new File(MyApplication.getInstance().getFilesDir(), MEDIA_DIR);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * 题目图片文件，以题目的 label 命名
     */
    public static File getImageFile(String label) {
        return new File(getMediaRoot(), label + ".png");
    }

    /**
     * 题目视频等媒体所在的文件夹，以题目的 label 命名
     */
    public static File getMediaFolder(String label) {
        File folder = new File(getMediaRoot(), label);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * 把数据写进文件；isFolder 为 true 时 target 是文件夹，写进其中的 media 文件。返回写入的文件，写入失败时为 null
     */
    public static File writeToFile(byte[] data, File target, boolean isFolder) {
        File file = isFolder ? new File(target, MEDIA_FILE_NAME) : target;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
