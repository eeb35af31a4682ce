package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zenranix.jiakao.android.data.AnswerCardData;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.stat.PracticeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeChapterTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void chapterListOpensPracticeAndARightAnswerIsKeptOnTheChapterCard() {
        Intent listIntent = new Intent().putExtra("__list_type__", 1986).putExtra("__title__", "章节练习");
        CommonList list = Robolectric.buildActivity(CommonList.class, listIntent).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.my_list);
        assertEquals(4, listView.getAdapter().getCount());

        listView.performItemClick(null, 0, 0);
        Intent practiceIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(Practice2.class.getName(), practiceIntent.getComponent().getClassName());
        assertEquals(121, practiceIntent.getIntExtra("__chapter__", 0));

        Practice2 practice = Robolectric.buildActivity(Practice2.class, practiceIntent).setup().get();
        assertEquals(3, practice.questionCount);
        Question first = practice.questionManager.getQuestion(0);
        practice.onAnswer(0, first.getAnswerIndex());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, practice.questionPager.getCurrentItem());
        List<AnswerCardData> cards = PracticeDao.getAnswerCards(121);
        assertEquals(1, cards.size());
        assertEquals(first.getQuestionId(), cards.get(0).getQuestionId());
        assertEquals(1, PracticeDao.getCorrectQuestions(121).size());
        assertTrue(practice.resultView.getSummaryText() == null);
    }
}
