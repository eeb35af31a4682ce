package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.data.ExamType;
import com.zenranix.jiakao.android.stat.PracticeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeRecordsTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void recordsListShowsTheBestScoreAndDeletesOneRecord() {
        long now = System.currentTimeMillis();
        PracticeDao.insertExamRecord(ExamType.NORMAL_UNDONE_FIRST_EXAM, now - 600000, now - 300000,
                "12102", "12101", "12101,12102", "64,32", "", 50, KemuStyle.KEMU_1, null);
        PracticeDao.insertExamRecord(ExamType.NORMAL_UNDONE_FIRST_EXAM, now - 200000, now - 100000,
                "", "12101,12102", "12101,12102", "64,16", "", 100, KemuStyle.KEMU_1, null);

        CommonList list = Robolectric.buildActivity(CommonList.class,
                new Intent().putExtra("__list_type__", 2039).putExtra("__title__", "考试记录")).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.my_list);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("您的最高历史成绩为100分", ((TextView) list.findViewById(R.id.tv_best_score)).getText().toString());

        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(Boolean.TRUE).performClick();
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(1, PracticeDao.getExamRecords().size());
        assertEquals(50, PracticeDao.getExamRecords().get(0).getResult());

        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(Boolean.TRUE).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.v_empty).getVisibility());
    }
}
