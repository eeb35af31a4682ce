package cn.callalin.android.qichetoutiao.lib.card;

import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A video card (section type 2): up to four videos shown as thumbnails in one row. Parsed from the content of a type 64 list
 * entry; articleItemList is filled from itemList by the list fragment.
 */
public class VideoCardNews {
    public int sectionType;
    public long sectionId;
    public String title;
    public List<RemoteArticleListEntity> itemList;
    public transient ArrayList<ArticleListEntity> articleItemList;
}
