package com.zenranix.jiakao.android.exam;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.question.QuestionRepository;
import com.zenranix.jiakao.android.stat.ExamConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试的组卷和规则：题数、时长、及格线和得分；记下上次考试答错的题，供智能考试优先出题
 */
public class ExamManager {

    private static final String PREF_NAME = "jiakao_exam";
    private static final String KEY_LAST_ERROR_IDS = "last_exam_error_ids";
    private static final String KEY_LAST_RIGHT_IDS = "last_exam_right_ids";

    private static ExamManager instance;

    public static synchronized ExamManager getInstance() {
        if (instance == null) {
            instance = new ExamManager();
        }
        return instance;
    }

    /**
     * 优先考未做题的试卷（在后台线程调用）
     */
    public List<Question> generateQuestions() {
        return QuestionRepository.getUndoneFirstExamQuestions();
    }

    /**
     * VIP 全真考试、VIP 优先考未做题的试卷，组卷方式与 generateQuestions 相同
     */
    public List<Question> createExamQuestions() {
        return generateQuestions();
    }

    /**
     * 一张试卷的题数：科目一和资格证 100 题，科目四 50 题；题库不够时出全部题
     */
    public int getQuestionCount(KemuStyle kemuStyle) {
        return kemuStyle == KemuStyle.KEMU_4 ? 50 : 100;
    }

    /**
     * 考试时长（分钟），与考试入口页 ExamLogin 显示的规则相同：考试类型 0~2 科目一 45 分钟、其他科目 30 分钟，
     * 3 为 30 分钟，4、5、7 为 60 分钟，6 为 90 分钟，其余 60 分钟
     */
    public int getExamMinutes() {
        int examType = MyApplication.getInstance().getUserSettings().getExamType();
        if (examType >= 0 && examType <= 2) {
            return ExamConfig.currentKemuStyle() == KemuStyle.KEMU_1 ? 45 : 30;
        } else if (examType == 3) {
            return 30;
        } else if (examType == 6) {
            return 90;
        }
        return 60;
    }

    /**
     * 及格线：客运、货运、教练员 80 分，其余 90 分（与 AppHelper.isPassScore 相同）
     */
    public int getPassScore() {
        int carType = MyApplication.getInstance().getUserSettings().getCarType();
        return carType == 4 || carType == 5 || carType == 7 ? 80 : 90;
    }

    /**
     * 百分制得分：每题 100 / 题数 分，100 题时每题 1 分，50 题时每题 2 分
     */
    public int getScore(int rightCount, int questionCount) {
        if (questionCount <= 0) {
            return 0;
        }
        return rightCount * 100 / questionCount;
    }

    /**
     * 答错 errorCount 题之后是否已不可能及格
     */
    public boolean isFailed(int errorCount, int questionCount) {
        return questionCount > 0 && 100 - getScore(errorCount, questionCount) < getPassScore();
    }

    /**
     * 记下一场考试答错和答对的题号
     */
    public void saveLastExamResult(List<Integer> errorIds, List<Integer> rightIds) {
        MiscUtils.setPreferenceString(PREF_NAME, KEY_LAST_ERROR_IDS, join(errorIds));
        MiscUtils.setPreferenceString(PREF_NAME, KEY_LAST_RIGHT_IDS, join(rightIds));
    }

    public List<Integer> getLastExamErrorIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (String id : MiscUtils.getPreferenceString(PREF_NAME, KEY_LAST_ERROR_IDS, "").split(",")) {
            if (MiscUtils.isInteger(id)) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    private static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

}
