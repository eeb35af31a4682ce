package cn.callalin.android.comment.common;

/**
 * Which comment data a load event is about: the jinghua (hot) comments, the newest comments list, or
 * the comment count.
 */
public enum DataType {
    HOT,
    NEW,
    COUNT
}
