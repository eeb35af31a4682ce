/*
 * Carries the settings and progress of one practice session as a mutable bean. It holds the paper
 * name, the question list and a list of answer cards, a mode and two index values, several display
 * flags, the exam type, a total count, a score, and a source name and id. Every accessor just
 * reads or writes its field, so no index is checked against the list and no flag depends on
 * another. All fields start at Java defaults except allowSkip, which starts true.
 */
package com.zenranix.jiakao.android.data;

import java.util.List;

public class PracticeState {
    private String paperName;
    private List<Question> questionList;
    private List<AnswerCardData> answerCards;
    /**
     * A plain int with no defined values here; any number, negative included, is accepted.
     */
    private int practiceMode;
    /**
     * lastIndex and currentIndex are independent; changing one never updates the other, so a
     * caller that wants the previous position must copy it before moving.
     */
    private int lastIndex;
    private int currentIndex;
    private boolean autoNext;
    /**
     * The only field with a non-default start value: a fresh state allows skipping until
     * setAllowSkip(false) is called.
     */
    private boolean allowSkip = true;
    private boolean multiSelect;
    private boolean showProgress;
    private ExamType examType;
    /**
     * Stored apart from questionList, so it is not kept in step with the list's size.
     */
    private int totalCount;
    private boolean viewAnswer;
    /**
     * No bounds are applied; any int, including a negative one, is kept as the score.
     */
    private int score;
    private boolean showAnalysis;
    private boolean showTimer;
    private boolean randomOrder;
    private boolean showAnswerCard;
    private String sourceName;
    private String sourceId;
    private boolean reviewMode;

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    /**
     * Returns the same list reference that was set, or null before the first set, so changes made
     * through either reference are seen by both.
     */
    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public List<AnswerCardData> getAnswerCards() {
        return answerCards;
    }

    public void setAnswerCards(List<AnswerCardData> answerCards) {
        this.answerCards = answerCards;
    }

    public int getPracticeMode() {
        return practiceMode;
    }

    public void setPracticeMode(int practiceMode) {
        this.practiceMode = practiceMode;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Any int is stored, including one that is negative or past the end of questionList.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public boolean isAllowSkip() {
        return allowSkip;
    }

    public void setAllowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public ExamType getExamType() {
        return examType;
    }

    public void setExamType(ExamType examType) {
        this.examType = examType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isViewAnswer() {
        return viewAnswer;
    }

    public void setViewAnswer(boolean viewAnswer) {
        this.viewAnswer = viewAnswer;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isShowAnalysis() {
        return showAnalysis;
    }

    public void setShowAnalysis(boolean showAnalysis) {
        this.showAnalysis = showAnalysis;
    }

    public boolean isShowTimer() {
        return showTimer;
    }

    public void setShowTimer(boolean showTimer) {
        this.showTimer = showTimer;
    }

    public boolean isRandomOrder() {
        return randomOrder;
    }

    public void setRandomOrder(boolean randomOrder) {
        this.randomOrder = randomOrder;
    }

    public boolean isShowAnswerCard() {
        return showAnswerCard;
    }

    public void setShowAnswerCard(boolean showAnswerCard) {
        this.showAnswerCard = showAnswerCard;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isReviewMode() {
        return reviewMode;
    }

    public void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
    }
}
