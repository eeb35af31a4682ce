package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    private static CommonList open(int type, String title) {
        return Robolectric.buildActivity(CommonList.class,
                new Intent().putExtra("__list_type__", type).putExtra("__title__", title)).setup().get();
    }

    @Test
    public void keyPointsRulesAndTipsOpenTheirPages() {
        CommonList keyPoints = open(2059, "必过秘籍");
        ListView list = (ListView) keyPoints.findViewById(R.id.my_list);
        assertEquals(9, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(keyPoints).getNextStartedActivity();
        assertEquals("file:///android_asset/data/content/keypoint/1.html", page.getStringExtra("__intent_url__"));

        CommonList rules = open(1987, "驾考法规");
        list = (ListView) rules.findViewById(R.id.my_list);
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("酒驾新规", shadowOf(rules).getNextStartedActivity().getStringExtra("__intent_title__"));

        CommonList tips = open(1989, "实用驾车技巧");
        list = (ListView) tips.findViewById(R.id.my_list);
        assertEquals(8, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(1025190L, shadowOf(tips).getNextStartedActivity().getLongExtra("__topic_id__", 0));
    }

    @Test
    public void lawListOpensTheTextPage() {
        MainLawList laws = Robolectric.buildActivity(MainLawList.class).setup().get();
        ListView list = (ListView) laws.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        Intent textIntent = shadowOf(laws).getNextStartedActivity();
        assertEquals("data/content/law/1.txt", textIntent.getStringExtra("__text_path__"));

        textIntent.removeExtra("__show_loading__");
        ShowTextContent text = Robolectric.buildActivity(ShowTextContent.class, textIntent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((TextView) text.findViewById(R.id.text_content)).getText().toString().startsWith("道路交通安全法"));
    }
}
