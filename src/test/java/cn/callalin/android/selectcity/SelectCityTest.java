package cn.callalin.android.selectcity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callalin.android.selectcity.model.CityListItem;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a city: a province from the list, then one of its cities; the start screen returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    private static int positionOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String text = item instanceof CityListItem
                    ? (((CityListItem) item).getArea() == null ? null : ((CityListItem) item).getArea().getAreaName())
                    : String.valueOf(item);
            if (name.equals(text)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void choosingACityByProvinceReturnsTheCity() {
        Intent start = new Intent().putExtra(SelectCityStartupActivity.EXTRA_SHOW_LOCATION_PANEL, false);
        SelectCityStartupActivity startup = Robolectric.buildActivity(SelectCityStartupActivity.class, start).setup().get();
        PinnedHeaderListView provinces = (PinnedHeaderListView) startup.findViewById(R.id.provinces);
        shadowOf(provinces).performItemClick(positionOf(provinces, "江苏省"));

        Intent byProvince = shadowOf(startup).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityByProvinceActivity.class.getName(), byProvince.getComponent().getClassName());
        SelectCityByProvinceActivity cities = Robolectric.buildActivity(SelectCityByProvinceActivity.class, byProvince).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.select_city__cities);
        shadowOf(cityList).performItemClick(positionOf(cityList, "南京市"));
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        shadowOf(startup).receiveResult(byProvince, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        Intent result = shadowOf(startup).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(startup).getResultCode());
        assertEquals("320100", result.getStringExtra(SelectCityStartupActivity.RESULT_CITY_CODE));
        assertEquals("南京市", result.getStringExtra(SelectCityStartupActivity.RESULT_CITY_NAME));
        assertEquals("江苏省", result.getStringExtra(SelectCityStartupActivity.RESULT_PROVINCE_NAME));
    }
}
