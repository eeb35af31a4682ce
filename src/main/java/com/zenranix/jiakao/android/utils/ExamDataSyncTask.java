package com.zenranix.jiakao.android.utils;

import cn.callalin.android.core.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.zenranix.jiakao.android.api.ExamRecordApi;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.List;

/**
 * 在后台上传当前车型、科目的考试记录；没有记录时不上传
 */
final class ExamDataSyncTask implements Runnable {

    @Override
    public void run() {
        List<ExamRecord> records = PracticeDao.getExamRecords();
        if (records == null || records.isEmpty()) {
            return;
        }
        try {
            new ExamRecordApi().upload(ExamConfig.currentCarStyle().getCarStyle(),
                    ExamConfig.currentKemuStyle().getKemuStyle(), JSON.toJSONString(records));
        } catch (Exception e) {
            LogUtils.w("ExamDataSyncTask", "exam records not uploaded: " + e.getMessage());
        }
    }
}
