package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zenranix.jiakao.android.adapter.AnswerCardAdapter;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PracticeWrongListTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void aWrongAnswerTurnsItsCardRedAndShowsInTheWrongQuestionList() {
        Intent intent = new Intent().putExtra("__pratice_mode__", 2);
        Practice2 practice = Robolectric.buildActivity(Practice2.class, intent).setup().get();
        Question second = practice.questionManager.getQuestion(1);
        int wrong = second.getAnswerIndex() == 16 ? 32 : 16;
        practice.onAnswer(1, wrong);

        AnswerCardAdapter card = new AnswerCardAdapter(practice, practice.questionManager, false);
        assertEquals(R.drawable.practice__card_wrong, card.getCellBackground(1));
        assertEquals(R.drawable.practice__card_undone, card.getCellBackground(0));
        assertEquals(1, practice.getPracticeResult().getErrorCount());

        Intent listIntent = new Intent().putExtra("__list_type__", 1984).putExtra("__title__", "我的错题");
        CommonList list = Robolectric.buildActivity(CommonList.class, listIntent).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.my_list);
        CommonListAdapter.ListItem all = (CommonListAdapter.ListItem) listView.getAdapter().getItem(0);
        assertEquals("所有错题", all.title);
        assertEquals("1题", all.subTitle);
        CommonListAdapter.ListItem chapter = (CommonListAdapter.ListItem) listView.getAdapter().getItem(1);
        assertEquals(second.getChapter() == 121 ? "1题" : "0题", chapter.subTitle);
        assertTrue(second.isError());
    }
}
