package cn.callalin.android.mars.student.ui.activity;

import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.text;
import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.api.po.SchoolItemData;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finding a school over the API stand-in: the city's schools on the map and in the list, a school's
 * detail with its environment photos, and the rank board.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() {
        MarsTestSupport.inWuhan();
    }

    @Test
    public void theCityShowsItsTrainFieldsOnTheMapAndItsSchoolsInTheList() throws Exception {
        final CitySchoolActivity activity = Robolectric.buildActivity(CitySchoolActivity.class).setup().get();
        final Fragment map = activity.getSupportFragmentManager().findFragmentByTag("map_fragment_tag");
        waitFor(() -> map.getView() != null
                && ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(map, "baiduMap"), "markers")).size() == 3);

        activity.showListFragment();
        waitFor(() -> activity.findViewById(R.id.pull_to_refresh_list_view) != null);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list_view))
                .getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > 4);
        // refresh header, location header, the three schools of 武汉, footer
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("江城驾校", ((SchoolItemData) list.getAdapter().getItem(2)).getName());
    }

    @Test
    public void aSchoolShowsItsFieldsCoachesAndCommentsAndItsEnvironmentPhotos() throws Exception {
        final CitySchoolDetailActivity detail = Robolectric.buildActivity(CitySchoolDetailActivity.class,
                new Intent().putExtra("__jiaxiao_school_detail_jiaxiao_id", 101L)).setup().get();
        waitFor(() -> "江城驾校".equals(text(detail, R.id.tv_mid_name)));
        assertEquals("累计学员 1.3万", text(detail, R.id.tv_mid_introduce));
        assertEquals(2, ((LinearLayoutListView) detail.findViewById(R.id.lv_train_field)).getChildCount());
        assertEquals(3, ((LinearLayoutListView) detail.findViewById(R.id.lv_comment)).getChildCount());
        assertEquals("学员点评(3)", text(detail, R.id.tv_comment_title));

        detail.findViewById(R.id.environment_view_all).performClick();
        Intent environmentIntent = shadowOf(detail).getNextStartedActivity();
        final SchoolEnvironmentActivity environment = Robolectric.buildActivity(SchoolEnvironmentActivity.class,
                environmentIntent).setup().get();
        final PullToRefreshGridView grid = (PullToRefreshGridView) environment.findViewById(R.id.pull_to_refresh_grid_view);
        waitFor(() -> grid.getRefreshableView().getAdapter().getCount() == 5);

        grid.getRefreshableView().performItemClick(null, 2, 2);
        Intent photoIntent = shadowOf(environment).getNextStartedActivity();
        assertEquals(EnvironmentType.SCHOOL, photoIntent.getSerializableExtra("type"));
        assertEquals(101L, photoIntent.getLongExtra("id", 0));
        SchoolPhotoActivity photos = Robolectric.buildActivity(SchoolPhotoActivity.class, photoIntent).setup().get();
        assertEquals("3/5", text(photos, R.id.tv_bottom_index));
    }

    @Test
    public void thePhotoViewerOpenedAfterTwoPagesLoadsTheThird() throws Exception {
        final SchoolEnvironmentActivity environment = Robolectric.buildActivity(SchoolEnvironmentActivity.class,
                new Intent().putExtra("type", EnvironmentType.SCHOOL).putExtra("id", 101L)).setup().get();
        final PullToRefreshGridView grid = (PullToRefreshGridView) environment.findViewById(R.id.pull_to_refresh_grid_view);
        waitFor(() -> grid.getRefreshableView().getAdapter().getCount() == 5);
        PageResult<EnvironmentItemEntity> second = new PageResult<EnvironmentItemEntity>();
        second.getPaging().setPage(2);
        second.getPaging().setTotal(45);
        second.setData(new ArrayList<EnvironmentItemEntity>(Collections.nCopies(20, new EnvironmentItemEntity())));
        environment.onEnvironmentLoaded(second);

        grid.getRefreshableView().performItemClick(null, 23, 23);
        SchoolPhotoActivity photos = Robolectric.buildActivity(SchoolPhotoActivity.class,
                shadowOf(environment).getNextStartedActivity()).create().get();
        assertEquals(3, (int) ReflectionHelpers.getField(photos, "page"));
    }

    @Test
    public void thePhotoViewerOpenedNearTheEndAsksForTheNextPageOnce() {
        Intent intent = new Intent().putExtra("type", EnvironmentType.SCHOOL).putExtra("id", 101L)
                .putExtra("mars_student__position", 3).putExtra("mars_student__total", 45)
                .putExtra("mars_student__environmentlist", new ArrayList<EnvironmentItemEntity>(Collections.nCopies(5, new EnvironmentItemEntity())));
        SchoolPhotoActivity photos = Robolectric.buildActivity(SchoolPhotoActivity.class, intent).create().get();
        assertEquals(2, (int) ReflectionHelpers.getField(photos, "page"));
    }

    @Test
    public void theRankBoardListsTheCitysSchoolsBestFirst() throws Exception {
        CityManager.saveRankCity("武汉", "420100");
        final CityRankBoardActivity activity = Robolectric.buildActivity(CityRankBoardActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.list_view) != null
                && ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount() == 3);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals("东湖驾校", ((SchoolItemData) list.getAdapter().getItem(0)).getName());
        assertEquals("长江驾校", ((SchoolItemData) list.getAdapter().getItem(2)).getName());
    }
}
