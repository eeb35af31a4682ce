package cn.callalin.android.mars.uicore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.mars.student.ui.activity.IntroduceDetailActivity;
import cn.callalin.android.mars.uicore.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared screens: searching a place in the city, a point on the map, the photo gallery and the
 * introduction page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceAndPhotoScreensTest {

    @Test
    public void aSearchListsTheCitysPlacesAndReturnsTheChosenOne() throws Exception {
        File places = File.createTempFile("places", ".txt");
        try (FileOutputStream out = new FileOutputStream(places)) {
            out.write(("光谷广场\t洪山区珞喻路\t武汉市\t30.5057\t114.3990\n"
                    + "光谷广场\t朝阳区\t北京市\t39.9\t116.4\n").getBytes("UTF-8"));
        }
        System.setProperty(Places.PROP_PLACES, places.getPath());
        Activity caller = Robolectric.setupActivity(Activity.class);
        LocationSearchActivity.start(caller, "武汉", true, true, 1);
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup titleBar = ReflectionHelpers.getField(search, "titleBar");
        EditText keyword = null;
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            if (titleBar.getChildAt(i) instanceof EditText) {
                keyword = (EditText) titleBar.getChildAt(i);
            }
        }
        keyword.setText("光谷");
        ListView results = (ListView) search.findViewById(R.id.lv_result);
        for (int i = 0; i < 100 && results.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // only the place in 武汉
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        PoiInfo chosen = shadowOf(search).getResultIntent().getParcelableExtra("location_search_result");
        assertEquals("洪山区珞喻路", chosen.address);
        System.clearProperty(Places.PROP_PLACES);
    }

    @Test
    public void aSearchStartedWithoutACityListsThePlacesFound() throws Exception {
        File places = File.createTempFile("places", ".txt");
        try (FileOutputStream out = new FileOutputStream(places)) {
            out.write("光谷广场\t洪山区珞喻路\t武汉市\t30.5057\t114.3990\n".getBytes("UTF-8"));
        }
        System.setProperty(Places.PROP_PLACES, places.getPath());
        Activity caller = Robolectric.setupActivity(Activity.class);
        LocationSearchActivity.start(caller, null, true, true, 1);
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup titleBar = ReflectionHelpers.getField(search, "titleBar");
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            if (titleBar.getChildAt(i) instanceof EditText) {
                ((EditText) titleBar.getChildAt(i)).setText("光谷");
            }
        }
        ListView results = (ListView) search.findViewById(R.id.lv_result);
        for (int i = 0; i < 100 && results.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, results.getAdapter().getCount());
        System.clearProperty(Places.PROP_PLACES);
    }

    @Test
    public void theMapStartedAgainShowsTheNewPoint() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        BaiduMapActivity.start(caller, 114.41, 30.50);
        ActivityController<BaiduMapActivity> map = Robolectric.buildActivity(BaiduMapActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        BaiduMapActivity.start(caller, 114.30, 30.60);
        map.newIntent(shadowOf(caller).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        BaiduMap baiduMap = ReflectionHelpers.getField(map.get(), "baiduMap");
        assertEquals(30.60, baiduMap.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void theMapShowsThePointAndTheGalleryCountsItsPhotos() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        BaiduMapActivity.start(caller, "江城驾校", 114.41, 30.50, true);
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Object baiduMap = ReflectionHelpers.getField(map, "baiduMap");
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(baiduMap, "markers")).size());

        PhotoGalleryActivity.start(caller, 1, "查看图片", new ArrayList<>(Arrays.asList("http://img/1.jpg", "http://img/2.jpg")));
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_index)).getText().toString());

        IntroduceDetailActivity.start(caller, "驾校介绍", "<b>江城驾校</b>成立于2001年");
        IntroduceDetailActivity intro = Robolectric.buildActivity(IntroduceDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("江城驾校成立于2001年", ((TextView) intro.findViewById(R.id.text_content)).getText().toString());
    }
}
