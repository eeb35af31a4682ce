package cn.callalin.android.mars.student.ui.activity;

import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.text;
import static cn.callalin.android.mars.student.ui.activity.MarsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.uicore.view.FlowView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.android.wuhan.widget.SectionAdapter;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Finding a coach over the API stand-in: the city's coaches on the map and in the list, a school's
 * coaches by first letter, and a coach's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void theCityShowsItsCoachesOnTheMapAndInTheList() throws Exception {
        CityManager.saveCoachCity("武汉", "420100");
        final CityCoachActivity activity = Robolectric.buildActivity(CityCoachActivity.class).setup().get();
        final Fragment map = activity.getSupportFragmentManager().findFragmentByTag("map_fragment_tag");
        waitFor(() -> map.getView() != null
                && ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(map, "baiduMap"), "markers")).size() == 4);

        activity.showListFragment();
        waitFor(() -> activity.findViewById(R.id.list_view) != null
                && ((ListView) activity.findViewById(R.id.list_view)).getCount() == 5);
        assertEquals("张建国", ((CoachEntity) ((ListView) activity.findViewById(R.id.list_view)).getItemAtPosition(0)).getName());
    }

    @Test
    public void aSchoolsCoachesComeByFirstLetterAndACoachShowsTheDetail() throws Exception {
        final CoachListActivity list = Robolectric.buildActivity(CoachListActivity.class,
                new Intent().putExtra("jiaxiao__school_coach_list_school_id", 101L)).setup().get();
        waitFor(() -> list.coachAdapter != null);
        SectionAdapter sections = list.coachAdapter;
        assertEquals(3, sections.getSectionCount());
        assertEquals("陈晓", ((CoachEntity) sections.getItem(0, 0)).getName());
        assertEquals(1, list.coachAdapter.getPositionForSection('L'));

        final CityCoachDetailActivity detail = Robolectric.buildActivity(CityCoachDetailActivity.class,
                new Intent().putExtra("", 201L)).setup().get();
        waitFor(() -> "张建国（12年教龄）".equals(text(detail, R.id.tv_mid_name)));
        assertEquals("江城驾校", text(detail, R.id.tv_mid_introduce));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.main_content).getVisibility());
        assertEquals(1, ((LinearLayoutListView) detail.findViewById(R.id.lv_course)).getChildCount());
        assertEquals(3, ((FlowView) detail.findViewById(R.id.fv_service)).getChildCount());
        assertEquals(1, ((LinearLayoutListView) detail.findViewById(R.id.lv_comment)).getChildCount());
    }
}
