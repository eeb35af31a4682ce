package com.zenranix.jiakao.android.question;

import com.zenranix.jiakao.android.data.AnswerCardData;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.exam.ExamManager;
import com.zenranix.jiakao.android.practice_statistics.PracticeStatisticsManager;
import com.zenranix.jiakao.android.practice_statistics.data.QuestionRecord;
import com.zenranix.jiakao.android.practice_statistics.data.QuestionStatus;
import com.zenranix.jiakao.android.practice_statistics.data.QuestionType;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次做题的题目和作答。选的答案存在 Question 的 selectedIndex 里（按位的答案码，0 为未答）。
 * 练习时每次作答都记进做题记录（对错次数、错题本、tag 下的答题卡和做题统计）；考试时只记在题目上，交卷时再统一保存
 */
public class QuestionManager {

    private final List<Question> questionList;
    private final int tag;
    private final boolean examMode;

    /**
     * @param tag 答题卡的 tag，0 表示这次练习不留答题卡
     */
    public QuestionManager(List<Question> questionList, int tag, boolean examMode) {
        this.questionList = questionList != null ? questionList : Collections.<Question>emptyList();
        this.tag = tag;
        this.examMode = examMode;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public Question getQuestion(int index) {
        return questionList.get(index);
    }

    public int getTag() {
        return tag;
    }

    public boolean isExamMode() {
        return examMode;
    }

    /**
     * 翻过最后一题时是否提示 "已到最后一题"；考试时最后一题之后是交卷，不提示
     */
    public boolean isLastQuestionTipEnabled() {
        return !examMode;
    }

    public static boolean isAnswered(Question question) {
        return question.getSelectedIndex() != 0;
    }

    public static boolean isRight(Question question) {
        return question.getSelectedIndex() != 0 && question.getSelectedIndex() == question.getAnswerIndex();
    }

    public int getAnsweredCount() {
        int count = 0;
        for (Question question : questionList) {
            if (isAnswered(question)) {
                count++;
            }
        }
        return count;
    }

    public int getRightCount() {
        int count = 0;
        for (Question question : questionList) {
            if (isRight(question)) {
                count++;
            }
        }
        return count;
    }

    public int getErrorCount() {
        return getAnsweredCount() - getRightCount();
    }

    /**
     * 考试按 ExamManager 的规则计分；练习时为答对占已答的百分比
     */
    public PracticeResult getResult() {
        int answered = getAnsweredCount();
        int right = getRightCount();
        int score = examMode ? ExamManager.getInstance().getScore(right, questionList.size())
                : (answered == 0 ? 0 : right * 100 / answered);
        return new PracticeResult(questionList.size(), answered, right, answered - right, score, examMode);
    }

    /**
     * 用这个 tag 下保存的答题卡恢复上次的作答
     */
    public void restoreAnswers(List<AnswerCardData> cards) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        Map<Integer, AnswerCardData> byId = new HashMap<Integer, AnswerCardData>();
        for (AnswerCardData card : cards) {
            byId.put(card.getQuestionId(), card);
        }
        for (Question question : questionList) {
            AnswerCardData card = byId.get(question.getQuestionId());
            if (card != null && card.getAnswerIndex() > 0) {
                question.setSelectedIndex(card.getAnswerIndex());
                question.setFinished(true);
            }
        }
    }

    /**
     * 作答一道题，返回是否答对。练习时写进做题记录
     */
    public boolean answer(Question question, int selectedIndex) {
        question.setSelectedIndex(selectedIndex);
        question.setFinished(true);
        boolean right = isRight(question);
        if (!examMode) {
            int questionId = question.getQuestionId();
            if (right) {
                PracticeDao.recordRight(questionId, question.getChapter(), true);
            } else {
                question.setError(true);
                PracticeDao.recordError(questionId, question.getChapter(), true);
            }
            PracticeDao.saveAnswerCard(questionId, tag, selectedIndex, right);
            PracticeStatisticsManager.getInstance().addQuestions(Collections.singletonList(
                    new QuestionRecord(questionId, QuestionType.Practice, right ? QuestionStatus.Right : QuestionStatus.Error)));
        }
        return right;
    }

    /**
     * 收藏或取消收藏，返回新的收藏状态
     */
    public boolean toggleFavorite(Question question) {
        boolean favor = !question.isFavor();
        PracticeDao.setFavorite(question.getQuestionId(), question.getChapter(), favor, true);
        question.setFavor(favor);
        return favor;
    }

    /**
     * 清空作答，同时把这个 tag 下的答题卡清成未答
     */
    public void reset() {
        for (Question question : questionList) {
            question.setSelectedIndex(0);
            question.setFinished(false);
        }
        if (tag > 0) {
            PracticeDao.resetAnswerCards(tag);
        }
    }

    /**
     * from 之后（含 from）第一道没答的题，没有时为 -1
     */
    public int nextUnanswered(int from) {
        for (int i = Math.max(0, from); i < questionList.size(); i++) {
            if (!isAnswered(questionList.get(i))) {
                return i;
            }
        }
        for (int i = 0; i < Math.min(from, questionList.size()); i++) {
            if (!isAnswered(questionList.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
