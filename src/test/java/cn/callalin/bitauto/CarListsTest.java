package cn.callalin.bitauto;

import static cn.callalin.bitauto.BitautoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hot-selling list and a brand's serial list over the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CarListsTest {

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
        BitautoInitializer.initialize();
    }

    private static void show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void theHotListShowsTheServersSerials() throws Exception {
        final HotCarFragment fragment = new HotCarFragment();
        show(fragment);
        waitFor(() -> fragment.lvResult.getAdapter() != null);

        ListAdapter adapter = fragment.lvResult.getAdapter();
        int headers = fragment.lvResult.getHeaderViewsCount();
        assertEquals(7, adapter.getCount() - headers - fragment.lvResult.getFooterViewsCount());
        assertEquals("大众速腾", ((SerialEntity) adapter.getItem(headers)).getCsShowName());
        assertEquals(View.VISIBLE, fragment.lvResult.getVisibility());
    }

    @Test
    public void aBrandListsItsSerialsByFactoryAndItsUsedCars() throws Exception {
        BrandEntity brand = new BrandEntity();
        brand.setBsID(4);
        brand.setBsName("大众");
        Bundle args = new Bundle();
        args.putSerializable("brand", brand);
        final RightBrandContentFragment fragment = new RightBrandContentFragment();
        fragment.setArguments(args);
        show(fragment);
        waitFor(() -> fragment.adapter != null
                && fragment.lvHotCar.findViewById(R.id.llHeaderContainer).getVisibility() == View.VISIBLE);

        assertEquals(2, fragment.adapter.getSectionCount());
        assertEquals("大众速腾", fragment.adapter.getItem(0, 0).getCsShowName());
        View container = fragment.lvHotCar.findViewById(R.id.llHeaderContainer);
        assertEquals("大众二手车", ((TextView) container.findViewById(R.id.tvName)).getText().toString());
        assertEquals("4.50万起", ((TextView) container.findViewById(R.id.tvPrice)).getText().toString());
    }
}
