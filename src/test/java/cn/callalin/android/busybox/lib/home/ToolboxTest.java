package cn.callalin.android.busybox.lib.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.api.ModuleApi;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.model.Badge;
import cn.callalin.android.busybox.lib.view.BadgeView;
import cn.callalin.android.busybox.lib.view.ItemCardView;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static void collect(View view, List<GridView> grids, List<String> texts) {
        if (view instanceof GridView) {
            grids.add((GridView) view);
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), grids, texts);
            }
        }
    }

    static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((ItemEntity) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void theToolboxTabsShowTheirModulesFromTheServerAndTheNewItemsBadge() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MainFragment main = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        final List<GridView> grids = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                grids.clear();
                collect(main.getView().findViewById(R.id.box_root), grids, new ArrayList<String>());
                return grids.size() >= 2 && grids.get(1).getAdapter() != null;
            }
        });
        assertEquals("[违章查询, 驾校报名, 学车视频, 交规大全]", titles(grids.get(0)).toString());
        GridView center = grids.get(1);
        assertEquals("[今日油价, 汽车报价, 保险计算, 洗车地图, 车友论坛, 限行查询, 年检提醒, 二手车]", titles(center).toString());
        BadgeView point = ((ItemCardView) center.getAdapter().getView(0, null, center)).getBadgeView();
        assertTrue(point.hasBadge());
        assertEquals("3", ((ItemCardView) center.getAdapter().getView(1, null, center)).getBadgeView().getText().toString());
        assertEquals("热", ((ItemCardView) center.getAdapter().getView(2, null, center)).getBadgeView().getText().toString());
        assertFalse(((ItemCardView) center.getAdapter().getView(3, null, center)).getBadgeView().hasBadge());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ModuleApi.getBadge().getType() == Badge.BadgeType.POINT;
            }
        });
        // Opening a new item marks it watched: its badge goes.
        main.itemRepository.trackItemClick(3201);
        point.refresh();
        assertFalse(point.hasBadge());

        final ModuleFragment tab = new ModuleFragment();
        tab.setProductId(5);
        tab.setPageName("陪练");
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
        final List<String> texts = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                texts.clear();
                collect(tab.getView().findViewById(R.id.root), new ArrayList<GridView>(), texts);
                return texts.contains("新手陪练");
            }
        });
        assertTrue(texts.toString(), texts.contains("一对一"));
        assertFalse(texts.toString(), texts.contains("城东驾校"));
    }

    @Test
    public void aTapOnTheCenterImageIsCountedOnce() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment main = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        List<ItemEntity> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ItemEntity item = new ItemEntity();
            item.setTitle("工具" + i);
            item.setClickAction("http://applet.vendor.example/product/tuijian/index.html");
            items.add(item);
        }
        ViewGroup grid = (ViewGroup) main.buildItemGrid(items, 3, true, true);
        ShadowLog.clear();
        ((ImageView) grid.getChildAt(1)).performClick();
        int events = 0;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("StatisticsUtils")) {
            events += log.msg.equals("onEvent: busybox-click,工具0") ? 1 : 0;
        }
        assertEquals(1, events);
    }

    @Test
    public void aModuleRequestThatFailsReachesTheListenerAsAFailure() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        System.setProperty(ApiServer.BASE_PROPERTY, "http://127.0.0.1:9");
        try {
            ModuleFragment tab = new ModuleFragment();
            tab.setProductId(7);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("BoxLog")) {
                        if (log.msg.startsWith("received error")) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        } finally {
            System.setProperty(ApiServer.BASE_PROPERTY, ApiServer.baseUrl());
        }
    }
}
