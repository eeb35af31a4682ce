package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.PracticeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PracticeFavoriteTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void favouriteShowsInTheFavouriteListAndUnfavouriteTakesItOut() {
        Practice2 practice = Robolectric.buildActivity(Practice2.class,
                new Intent().putExtra("__pratice_mode__", 2)).setup().get();
        Question first = practice.questionManager.getQuestion(0);
        practice.findViewById(R.id.practice_favor_btn).performClick();
        assertTrue(first.isFavor());
        assertEquals(1, PracticeDao.countFavoritesByKemu(com.zenranix.jiakao.android.utils.AppHelper.currentKemuStyle()));

        CommonList list = Robolectric.buildActivity(CommonList.class,
                new Intent().putExtra("__list_type__", 1983).putExtra("__title__", "我的收藏")).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.my_list);
        assertEquals("1题", ((CommonListAdapter.ListItem) listView.getAdapter().getItem(0)).subTitle);

        listView.performItemClick(null, 0, 0);
        Intent favorites = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        Practice2 favoritePractice = Robolectric.buildActivity(Practice2.class, favorites).setup().get();
        assertEquals(1, favoritePractice.questionCount);
        favoritePractice.findViewById(R.id.practice_favor_btn).performClick();
        assertFalse(favoritePractice.questionManager.getQuestion(0).isFavor());
        assertEquals(0, PracticeDao.getFavoriteQuestions(0).size());
    }

    @Test
    public void unfavouritingUnderAnotherCarStyleKeepsTheFavouriteOfThisOne() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        PracticeDao.setFavorite(12101, 121, true, false);
        settings.setCarStyle(1);
        PracticeDao.setFavorite(12101, 121, true, false);
        PracticeDao.setFavorite(12101, 121, false, false);
        settings.setCarStyle(0);
        assertEquals(1, PracticeDao.getFavoriteQuestions(0).size());
    }
}
