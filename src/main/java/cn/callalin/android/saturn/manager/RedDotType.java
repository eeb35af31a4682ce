package cn.callalin.android.saturn.manager;

/**
 * The kinds of red dots the community can put on the host app's entries.
 */
public enum RedDotType {
    /** new hot topics since the community was last opened */
    JIAKAO_NEW_TOPIC
}
