package com.zenranix.jiakao.android.core.driveschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.selectcity.ui.LetterIndexBar;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.zenranix.jiakao.android.core.R;
import com.zenranix.jiakao.android.core.data.AreaData;
import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.core.data.SelectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriveSchoolChoiceTest {

    private static int indexOfCode(List<AreaData> areas, String code) {
        for (int i = 0; i < areas.size(); i++) {
            if (code.equals(areas.get(i).code)) {
                return i;
            }
        }
        throw new AssertionError("no area " + code);
    }

    @Test
    public void cityThenSchoolIsStoredAndBroadcast() {
        SelectCity city = Robolectric.buildActivity(SelectCity.class).setup().get();
        // 安徽省 -> its cities slide in; the list's header row counts as position 0
        int anhui = indexOfCode(city.provinces, "340000") + 1;
        city.provinceListView.performItemClick(null, anhui, anhui);
        int hefei = indexOfCode(city.cityList, "340100");
        city.cityListView.performItemClick(null, hefei, hefei);

        ShadowActivity.IntentForResult forSchool = shadowOf(city).getNextStartedActivityForResult();
        assertEquals(SelectDriveSchool.class.getName(), forSchool.intent.getComponent().getClassName());
        SelectDriveSchool schoolPage = Robolectric.buildActivity(SelectDriveSchool.class, forSchool.intent).setup().get();
        ListView schools = (ListView) schoolPage.findViewById(R.id.my_list);
        // 未报考驾校 first, then the city's two schools by pinyin
        assertEquals(3, schools.getAdapter().getCount());
        schools.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(schoolPage).getResultCode());

        shadowOf(city).receiveResult(forSchool.intent, Activity.RESULT_OK, shadowOf(schoolPage).getResultIntent());
        assertEquals("340100102", MiscUtils.getPreference("drive_school", "drive_school_last_school_code", ""));
        assertEquals("340100", MiscUtils.getPreference("drive_school", "drive_school_last_city_code", ""));
        Intent result = shadowOf(city).getResultIntent();
        SchoolData school = result.getParcelableExtra("school");
        assertEquals("庐阳驾校", school.schoolName);
        assertEquals("合肥市", school.cityName);
        assertTrue(result.getBooleanExtra("school_changed", false));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.zenranix.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED", broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(city.isFinishing());
    }

    @Test
    public void letterIndexJumpsTheSchoolList() {
        SelectCityAndDriveSchool page = Robolectric.buildActivity(SelectCityAndDriveSchool.class).setup().get();
        // the city comes back from the city picker
        page.findViewById(R.id.select_city_panel).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        Intent beijing = new Intent().putExtra("RESULT_CITY_CODE", "110000")
                .putExtra("RESULT_CITY_NAME", "北京市").putExtra("RESULT_PROVINCE_NAME", "北京市");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, beijing);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("选择北京市驾校", ((TextView) page.findViewById(R.id.selected_city_tips_text)).getText().toString());
        PinnedHeaderListView list = (PinnedHeaderListView) page.findViewById(R.id.list_view);
        LetterIndexBar bar = (LetterIndexBar) page.findViewById(R.id.letter_index_bar);
        // Beijing's schools: A B C D F H(2) J S X Y Z, then 添加驾校
        assertEquals(11 + 12 + 1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        float cell = bar.getHeight() / 11f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, cell * 5.5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("H", page.sectionToast.getText().toString());
        assertEquals(View.VISIBLE, page.sectionToast.getVisibility());
        // the list now starts at the H section (its letter row, or out of touch mode its first school)
        SelectItem top = (SelectItem) list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals(5, top.getPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, cell * 5.5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(View.GONE, page.sectionToast.getVisibility());
    }

    @Test
    public void searchFiltersTheSchools() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDriveSchool.class);
        intent.putExtra("intent_city", new AreaData("北京市", "110000"));
        intent.putExtra("intent_province", new AreaData("北京市", "110000"));
        SelectDriveSchool page = Robolectric.buildActivity(SelectDriveSchool.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.my_list);
        EditText search = (EditText) page.findViewById(R.id.select_auto_text);
        assertEquals(13, list.getAdapter().getCount());

        search.setText("海");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        SchoolData chosen = shadowOf(page).getResultIntent().getParcelableExtra("school");
        assertEquals("海淀驾校", chosen.schoolName);

        search.setText("没有的驾校");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        search.setText("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("未报考驾校", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.school_text)).getText().toString());
    }
}
