package com.zenranix.jiakao.android.data;

/**
 * 技巧列表的一项：图标、标题、角标和打开的页面
 */
public class SkillItem {
    public int drawable;
    public String title;
    public String tag;
    public String htmlFile;
    public String pagePath;
}
