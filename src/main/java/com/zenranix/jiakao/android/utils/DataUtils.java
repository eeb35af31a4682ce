package com.zenranix.jiakao.android.utils;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.SyncManager;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.exam.ExamManager;
import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.Collections;
import java.util.List;

/**
 * 做题、考试数据的整理
 */
public class DataUtils {

    /**
     * 当前车型、科目下编号为 examId 的考试记录（带序号和标题），找不到（或已删除）时为 null
     */
    public static ExamRecord findExamRecord(int examId) {
        for (ExamRecord record : PracticeDao.getExamRecords()) {
            if (record.getExamId() == examId) {
                return record;
            }
        }
        return null;
    }

    /**
     * 交卷后记下这场考试答错和答对的题，下次智能考试先出答错的题
     */
    public static void updateQuestionResults(List<Integer> errorIds, List<Integer> rightIds) {
        ExamManager.getInstance().saveLastExamResult(errorIds, rightIds);
    }

    /**
     * 换了车型后（在后台线程里）：上一题库的考试结果不再用于智能考试，科目状态重新算，新车型的题库先准备好
     */
    public static void resetData() {
        ExamManager.getInstance().saveLastExamResult(Collections.<Integer>emptyList(), Collections.<Integer>emptyList());
        SubjectManager.release();
        ExamConfig.prepare();
    }

    /**
     * 题库要刷新时：丢掉按题库缓存的数据，下次用时重新读
     */
    public static void reloadData() {
        MyApplication.getInstance().clearCache();
    }

    /**
     * 在后台上传全部车型的做题记录
     */
    public static void syncUserData() {
        SyncManager.getInstance().sync();
    }

    /**
     * 在后台上传当前车型、科目的考试记录
     */
    public static void syncExamData() {
        ActivityTracker.execute(new ExamDataSyncTask());
    }
}
