package com.zenranix.jiakao.android.data;

/**
 * 知识点，按分组归类显示
 */
public class KnowledgeItem {
    private final int knowledgeId;
    private final int groupId;
    private final String groupName;
    private final String title;

    public KnowledgeItem(int knowledgeId, int groupId, String groupName, String title) {
        this.knowledgeId = knowledgeId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.title = title;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTitle() {
        return title;
    }
}
