package com.zenranix.jiakao.android.controller;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.question.PracticeRecords;
import com.zenranix.jiakao.android.stat.ExamConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 成绩预测（首页显示）。做题时：最后一次答对的题算满分，没做过的题按猜对四分之一算，答错的不得分；
 * 考试后：最近 5 次考试的平均分占七成，做题预测占三成。预测按车型、科目存下，0 表示还没有预测。
 */
public class ExamPredictController {

    /**
     * 触发重新预测的原因，随广播 com.jiakao.action.UPDATE_PREDICT 发出
     */
    public enum PredictType {
        Exam,
        Practice
    }

    private static final String PREF_NAME = "jiakao_predict";
    private static final int EXAM_HISTORY_SIZE = 5;

    private static ExamPredictController instance;

    public static synchronized ExamPredictController getInstance() {
        if (instance == null) {
            instance = new ExamPredictController();
        }
        return instance;
    }

    /**
     * 存下的预测分，没有时为 0
     */
    public int getPredictScore(CarStyle carStyle, KemuStyle kemuStyle) {
        return MiscUtils.getPreferenceInt(PREF_NAME, key("score", carStyle, kemuStyle), 0);
    }

    /**
     * 只按做题记录预测（当前题库），存下并返回
     */
    public int predictByPractice(CarStyle carStyle, KemuStyle kemuStyle) {
        int practice = practiceScore(carStyle, kemuStyle);
        List<Integer> history = getExamHistory(carStyle, kemuStyle);
        int predict = history.isEmpty() ? practice : combine(average(history), practice);
        save(carStyle, kemuStyle, predict);
        return predict;
    }

    /**
     * 记下一次考试成绩后重新预测，存下并返回
     */
    public int predictByExam(CarStyle carStyle, KemuStyle kemuStyle, int score) {
        List<Integer> history = getExamHistory(carStyle, kemuStyle);
        history.add(0, score);
        while (history.size() > EXAM_HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        StringBuilder sb = new StringBuilder();
        for (Integer value : history) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        MiscUtils.setPreferenceString(PREF_NAME, key("exams", carStyle, kemuStyle), sb.toString());
        int predict = combine(average(history), practiceScore(carStyle, kemuStyle));
        save(carStyle, kemuStyle, predict);
        return predict;
    }

    /**
     * 最近几次考试的成绩，新的在前
     */
    public List<Integer> getExamHistory(CarStyle carStyle, KemuStyle kemuStyle) {
        List<Integer> history = new ArrayList<Integer>();
        String text = MiscUtils.getPreferenceString(PREF_NAME, key("exams", carStyle, kemuStyle), "");
        for (String value : text.split(",")) {
            if (MiscUtils.isInteger(value)) {
                history.add(Integer.parseInt(value));
            }
        }
        return history;
    }

    private int practiceScore(CarStyle carStyle, KemuStyle kemuStyle) {
        List<Integer> all = ExamConfig.getAllQuestionIdsByKemu(kemuStyle);
        if (all.isEmpty()) {
            return 0;
        }
        Set<Integer> practiced = PracticeRecords.getPracticedIds(carStyle, kemuStyle);
        Set<Integer> lastRight = PracticeRecords.getLastRightIds(carStyle, kemuStyle);
        if (practiced.isEmpty()) {
            return 0;
        }
        int right = 0;
        int undone = 0;
        for (Integer id : all) {
            if (lastRight.contains(id)) {
                right++;
            } else if (!practiced.contains(id)) {
                undone++;
            }
        }
        return Math.round((right + undone * 0.25f) * 100 / all.size());
    }

    private static int combine(int examAverage, int practice) {
        return practice > 0 ? Math.round(examAverage * 0.7f + practice * 0.3f) : examAverage;
    }

    private static int average(List<Integer> values) {
        int sum = 0;
        for (Integer value : values) {
            sum += value;
        }
        return values.isEmpty() ? 0 : Math.round(sum * 1f / values.size());
    }

    private static void save(CarStyle carStyle, KemuStyle kemuStyle, int predict) {
        MiscUtils.setPreferenceInt(PREF_NAME, key("score", carStyle, kemuStyle), predict);
    }

    private static String key(String name, CarStyle carStyle, KemuStyle kemuStyle) {
        return name + "_" + carStyle.getCarStyle() + "_" + kemuStyle.getKemuStyle();
    }
}
