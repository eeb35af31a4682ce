package com.zenranix.jiakao.android.utils;

import cn.callalin.android.core.utils.DisplayUtils;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 题目图片、视频等媒体文件的存放位置，都在应用的私有目录 question_media 下；
 * 必过秘籍、法规、答题技巧等内容列表，目录在 assets 的 data/content 下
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

    private static final String CONTENT_DIR = "data/content/";

    /**
     * 必过秘籍（网页），每项 params 里的 path 是 assets 下的路径
     */
    public static List<CommonListAdapter.ListItem> getKeyPointList() {
        return readContentList("keypoint.txt");
    }

    /**
     * 驾考法规（网页）
     */
    public static List<CommonListAdapter.ListItem> getRuleList() {
        return readContentList("rule.txt");
    }

    /**
     * 答题技巧（网页）
     */
    public static List<CommonListAdapter.ListItem> getAnswerSkillItems() {
        return readContentList("answer_skill.txt");
    }

    /**
     * 最新法规（网页）
     */
    public static List<CommonListAdapter.ListItem> getLatestRuleItems() {
        return readContentList("latest_rule.txt");
    }

    /**
     * 法律法规全文（纯文本）
     */
    public static List<CommonListAdapter.ListItem> getLawList() {
        return readContentList("law.txt");
    }

    /**
     * 目录文件每行 "标题=路径"，读不到时为空列表
     */
    private static List<CommonListAdapter.ListItem> readContentList(String indexFile) {
        List<CommonListAdapter.ListItem> items = new ArrayList<CommonListAdapter.ListItem>();
        for (String line : DisplayUtils.readLines(null, CONTENT_DIR + indexFile)) {
            int split = line.indexOf('=');
            if (split <= 0) {
                continue;
            }
            CommonListAdapter.ListItem item = new CommonListAdapter.ListItem();
            item.title = line.substring(0, split).trim();
            item.params.put("path", line.substring(split + 1).trim());
            item.indexLabel = String.valueOf(items.size() + 1);
            items.add(item);
        }
        return items;
    }
}
