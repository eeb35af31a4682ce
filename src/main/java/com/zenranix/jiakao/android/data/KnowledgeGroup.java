/*
 * Holds a named group of knowledge items plus a rank. The plain accessors store the references
 * they are given, without checks.
 */
package com.zenranix.jiakao.android.data;

import java.util.List;

public class KnowledgeGroup {	
	private String groupName;
	private List<KnowledgeItem> knowledgeList;

	public void setRank(int rank) {
		this.rank = rank;
	}

	private int rank;
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public List<KnowledgeItem> getKnowledgeList() {
		return knowledgeList;
	}
	public void setKnowledgeList(List<KnowledgeItem> knowledgeList) {
		this.knowledgeList = knowledgeList;
	}
}
