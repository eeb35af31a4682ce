package cn.callalin.android.comment.common;

/**
 * What a tap on a comment view's tip does: load the comments again, open the publish screen, or
 * nothing.
 */
public enum ClickType {
    NONE,
    RELOAD,
    SHOW_PUBLISH
}
