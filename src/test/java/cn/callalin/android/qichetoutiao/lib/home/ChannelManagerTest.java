package cn.callalin.android.qichetoutiao.lib.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.NewsTestSupport;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.CategoryApi;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.widget.DraggableGridView;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private long chosen;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void dragsAChannelAndAddsOneAndTheOrderIsSaved() throws Exception {
        NewsTestSupport.resetModule();
        new CategoryApi().getMyNewCategoryList();
        LocalBroadcastManager.getInstance(ActivityTracker.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                chosen = intent.getLongExtra("clicked_category_id", 0);
            }
        }, new IntentFilter("cn.callalin.android.qichetoutiao.change.category.data"));
        CategoryManagerActivity activity = Robolectric.buildActivity(CategoryManagerActivity.class,
                new Intent().putExtra("selected_index", 1)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView sort = (TextView) activity.findViewById(R.id.main_channel_edit_btn_sort);
        sort.performClick();
        assertEquals("完成", sort.getText().toString());

        // drag 新车 (3rd) onto 视频 (4th)
        DraggableGridView grid = (DraggableGridView) activity.findViewById(R.id.channel_edit_drag_grid);
        View from = grid.getChildAt(2);
        View to = grid.getChildAt(3);
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, from, 0);
        touch(grid, down, MotionEvent.ACTION_MOVE, from, 25);
        shadowOf(Looper.getMainLooper()).idle();
        touch(grid, down, MotionEvent.ACTION_MOVE, to, 0);
        shadowOf(Looper.getMainLooper()).idle();
        touch(grid, down, MotionEvent.ACTION_UP, to, 0);
        // and add 评测
        GridView all = (GridView) activity.findViewById(R.id.channel_edit_grid_all);
        all.performItemClick(all.getChildAt(0), 0, 0);
        sort.performClick();

        assertEquals(names("推荐", "驾考", "视频", "新车", "评测"), names(ArticleManager.getInstance().getCategoryList(0)));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, chosen);
        assertTrue(activity.isFinishing());
    }

    private static void touch(View grid, long downTime, int action, View over, int dx) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                over.getLeft() + over.getWidth() / 2f + dx, over.getTop() + over.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    private static List<String> names(List<CategoryEntity> categories) {
        List<String> list = new ArrayList<>();
        for (CategoryEntity category : categories) {
            list.add(category.getCategoryName());
        }
        return list;
    }
}
