package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranix.jiakao.android.main.TrafficSignsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficSignsTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void signsOpenPreviewAndPagerAndSubLists() {
        TrafficSignsActivity signs = Robolectric.buildActivity(TrafficSignsActivity.class).setup().get();
        ListView list = (ListView) signs.findViewById(R.id.traffic_sign_list);
        assertEquals(3, list.getAdapter().getCount());

        // 仪表盘：desc.txt 是图片 -> 缩略图页 -> 翻看页
        list.performItemClick(null, 1, 1);
        Intent previewIntent = shadowOf(signs).getNextStartedActivity();
        assertEquals(MarkListPreview.class.getName(), previewIntent.getComponent().getClassName());
        MarkListPreview preview = Robolectric.buildActivity(MarkListPreview.class, previewIntent).setup().get();
        GridView grid = (GridView) preview.findViewById(R.id.preview_grid);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        MainMarkList pager = Robolectric.buildActivity(MainMarkList.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        assertEquals("3/4", ((TextView) pager.findViewById(R.id.mark_label)).getText().toString());
        pager.findViewById(R.id.mark_next).performClick();
        assertEquals("4/4", ((TextView) pager.findViewById(R.id.mark_label)).getText().toString());

        // 交通标志大全：文件夹列表 -> CommonList 的标志分类
        list.performItemClick(null, 0, 0);
        Intent subList = shadowOf(signs).getNextStartedActivity();
        assertEquals(1988, subList.getIntExtra("__list_type__", 0));
        CommonList marks = Robolectric.buildActivity(CommonList.class, subList).setup().get();
        assertEquals(2, ((ListView) marks.findViewById(R.id.my_list)).getAdapter().getCount());
        assertEquals("交通标志大全", ((TextView) marks.findViewById(R.id.top_title)).getText().toString());
    }
}
