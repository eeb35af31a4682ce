package com.zenranix.jiakao.android.data;

/**
 * 技巧列表的一项：图标、标题、角标和打开的页面
 */
public class SkillItem {
    public String drawable;
    public String title;
    public String tag;
    /**
     * 打开的页面（data/skill 下的文件）；pagePath 与它相同
     */
    public String htmlFile;
    public String pagePath;
}
