package cn.callalin.android.mars.student.ui.activity;

import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.text;
import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.SparringItemData;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Sparring partners and train fields over the API stand-in: their lists and details.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldAndSparringScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private static ListView list(android.app.Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theCitysSparringPartnersAndOnesDetail() throws Exception {
        MarsTestSupport.inWuhan();
        final CitySparringActivity activity = Robolectric.buildActivity(CitySparringActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.pull_to_refresh_list_view) != null
                && list(activity, R.id.pull_to_refresh_list_view).getCount() == 4);
        assertEquals("刘师傅", ((SparringItemData) list(activity, R.id.pull_to_refresh_list_view).getItemAtPosition(1)).getName());

        final CitySparringDetailActivity detail = Robolectric.buildActivity(CitySparringDetailActivity.class,
                new Intent().putExtra("", 401L)).setup().get();
        waitFor(() -> "刘师傅（9年教龄）".equals(text(detail, R.id.tv_mid_name)));
        assertEquals(1, ((LinearLayoutListView) detail.findViewById(R.id.lv_course)).getChildCount());
    }

    @Test
    public void aSchoolsTrainFieldsAndOnesDetail() throws Exception {
        final TrainFieldListActivity activity = Robolectric.buildActivity(TrainFieldListActivity.class,
                new Intent().putExtra("", 101L).putExtra("__jiaxiao_school_train_field_list_jiaxiao_name", "江城驾校"))
                .setup().get();
        waitFor(() -> list(activity, R.id.list_view).getCount() == 4);
        assertEquals("南湖训练场", ((TrainFieldItemEntity) list(activity, R.id.list_view).getItemAtPosition(2)).getName());
        // a next page adds its rows below those shown
        PageResult<TrainFieldItemEntity> next = new PageResult<TrainFieldItemEntity>();
        next.setData(Collections.singletonList(new TrainFieldItemEntity()));
        next.getPaging().setPage(2);
        next.getPaging().setTotal(26);
        activity.onTrainFieldListLoaded(next);
        assertEquals(5, list(activity, R.id.list_view).getCount());
        assertEquals("南湖训练场", ((TrainFieldItemEntity) list(activity, R.id.list_view).getItemAtPosition(2)).getName());

        final TrainFieldDetailActivity detail = Robolectric.buildActivity(TrainFieldDetailActivity.class,
                new Intent().putExtra("", 301L)).setup().get();
        waitFor(() -> "光谷训练场".equals(text(detail, R.id.tv_mid_name)));
        assertEquals("江城驾校", text(detail, R.id.tv_mid_introduce));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.main_content).getVisibility());
        assertEquals(2, ((LinearLayoutListView) detail.findViewById(R.id.lv_course)).getChildCount());
        assertEquals(1, ((LinearLayoutListView) detail.findViewById(R.id.lv_coach_talent)).getChildCount());
    }
}
