package cn.callalin.android.qichetoutiao.lib.card;

import cn.callalin.android.qichetoutiao.lib.api.data.CommunityInfo;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A community card (section type 4): a club's tags and some of its topics. extraData is the JSON
 * array of the tags, parsed into communityInfos by CardNewsUtils.
 */
public class CommunityCardNews {
    public int sectionType;
    public long sectionId;
    public String title;
    public String extraData;
    public List<RemoteArticleListEntity> itemList;
    public transient List<CommunityInfo> communityInfos;
    public transient ArrayList<ArticleListEntity> articleItemList;
}
