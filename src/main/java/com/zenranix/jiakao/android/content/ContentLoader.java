package com.zenranix.jiakao.android.content;

import cn.callalin.android.core.utils.DisplayUtils;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.SkillItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 读 assets 里科目二、科目三的内容目录
 */
public class ContentLoader {

    /**
     * 目录每行 "标题=文件"，每项的 "path"（params / attributes）是 basePath 加文件名；读不到时为空列表
     */
    public static List<CommonListAdapter.ListItem> loadListItems(String indexPath, String basePath) {
        List<CommonListAdapter.ListItem> items = new ArrayList<CommonListAdapter.ListItem>();
        for (String line : DisplayUtils.readLines(null, indexPath)) {
            int split = line.indexOf('=');
            if (split <= 0) {
                continue;
            }
            CommonListAdapter.ListItem item = new CommonListAdapter.ListItem();
            item.title = line.substring(0, split).trim();
            item.params.put("path", basePath + line.substring(split + 1).trim());
            item.indexLabel = String.valueOf(items.size() + 1);
            items.add(item);
        }
        return items;
    }

    /**
     * 技巧目录每行 "标题|图标名|网页文件|角标"，角标可以省略；图标名是 drawable 资源名，显示时按名字找
     */
    public static List<SkillItem> loadSkillItems(String indexPath) {
        List<SkillItem> items = new ArrayList<SkillItem>();
        for (String line : DisplayUtils.readLines(null, indexPath)) {
            String[] parts = line.split("\\|");
            if (parts.length < 3) {
                continue;
            }
            SkillItem item = new SkillItem();
            item.title = parts[0].trim();
            item.drawable = parts[1].trim();
            item.htmlFile = parts[2].trim();
            item.pagePath = item.htmlFile;
            item.tag = parts.length > 3 ? parts[3].trim() : null;
            items.add(item);
        }
        return items;
    }
}
