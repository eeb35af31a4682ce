package com.zenranix.jiakao.android.utils;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.question.PracticeRecords;
import com.zenranix.jiakao.android.stat.ExamConfig;

import java.util.List;
import java.util.Set;

/**
 * 做题统计
 */
public class AuthUtils {

    /**
     * 当前车型、科目的题目按最后一次作答分成 {做对, 做错, 未做} 三个数，三者之和是题库的题数
     */
    public static int[] getCurrentPieChartData() {
        CarStyle carStyle = ExamConfig.currentCarStyle();
        KemuStyle kemuStyle = ExamConfig.currentKemuStyle();
        List<Integer> all = ExamConfig.getAllQuestionIdList();
        Set<Integer> practiced = PracticeRecords.getPracticedIds(carStyle, kemuStyle);
        Set<Integer> lastRight = PracticeRecords.getLastRightIds(carStyle, kemuStyle);
        int right = 0;
        int error = 0;
        int undone = 0;
        for (Integer id : all) {
            if (lastRight.contains(id)) {
                right++;
            } else if (practiced.contains(id)) {
                error++;
            } else {
                undone++;
            }
        }
        return new int[]{right, error, undone};
    }
}
