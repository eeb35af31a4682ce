package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.stat.PracticeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeClearTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void clearingTheAnswerCardAndTheWrongListEmptiesBoth() {
        Practice2 practice = Robolectric.buildActivity(Practice2.class,
                new Intent().putExtra("__pratice_mode__", 2)).setup().get();
        Question first = practice.questionManager.getQuestion(0);
        practice.onAnswer(0, first.getAnswerIndex() == 16 ? 32 : 16);
        assertEquals(1, PracticeDao.getAnswerCards(Practice2.TAG_SEQUENCE).size());

        practice.findViewById(R.id.answer_card_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_1).performClick();
        assertEquals(0, PracticeDao.getAnswerCards(Practice2.TAG_SEQUENCE).size());
        assertEquals(0, practice.questionManager.getAnsweredCount());

        CommonList list = Robolectric.buildActivity(CommonList.class,
                new Intent().putExtra("__list_type__", 1984).putExtra("__title__", "我的错题")).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.my_list);
        assertEquals("1题", ((CommonListAdapter.ListItem) listView.getAdapter().getItem(0)).subTitle);
        list.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(Boolean.TRUE).performClick();
        assertEquals("0题", ((CommonListAdapter.ListItem) listView.getAdapter().getItem(0)).subTitle);
        assertEquals(0, PracticeDao.getErrorQuestions(0).size());
    }
}
