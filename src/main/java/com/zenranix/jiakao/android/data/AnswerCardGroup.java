/*
 * Holds one expandable group of answer cards: a section number, a title, a total count, a done
 * count, an expanded flag and the list of cards. Plain getters and setters store exactly what they
 * are given, without checks.
 */
package com.zenranix.jiakao.android.data;

import java.util.List;

public class AnswerCardGroup {
	private int section;
	/**
	 * count and doneCount are set independently, and nothing here ties them to each other or to
	 * the size of answerCards.
	 */
	private int count;
	private int doneCount;
	private boolean expanded;
	private String title;

	private List<AnswerCardData> answerCards;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public int getDoneCount() {
		return doneCount;
	}

	public void setDoneCount(int doneCount) {
		this.doneCount = doneCount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<AnswerCardData> getAnswerCards() {
		return answerCards;
	}

	public void setAnswerCards(List<AnswerCardData> answerCards) {
		this.answerCards = answerCards;
	}
}
