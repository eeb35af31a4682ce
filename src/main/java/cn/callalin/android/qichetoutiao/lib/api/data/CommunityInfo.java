package cn.callalin.android.qichetoutiao.lib.api.data;

/**
 * One community tag of a community card: a club's tag, opened as the club's topic list for it.
 */
public class CommunityInfo {
    public int clubId;
    public int tagId;
    public String tagName;
}
