package cn.callalin.android.select.car.library.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.select.car.library.ApSelectCarBrandActivity;
import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The car chooser over the API stand-in: brands by letter (with the hot brands from the local
 * library), a brand's serials, a serial's models, and the pick returned to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCarFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static Fragment page(ApSelectCarBrandActivity activity) {
        Fragment container = activity.getSupportFragmentManager().findFragmentById(R.id.ap_fragment_content);
        return container.getChildFragmentManager().findFragmentById(R.id.ap_fragment);
    }

    @Test
    public void picksABrandASerialAndAModelAndReturnsThem() throws Exception {
        Intent intent = new Intent().putExtras(new ApSelectCarParametersBuilder()
                .setSelectDepth(ApSelectCarParametersBuilder.SelectDepth.MODEL).build());
        final ApSelectCarBrandActivity activity = Robolectric.buildActivity(ApSelectCarBrandActivity.class, intent).setup().get();

        final BrandListFragment brands = (BrandListFragment) page(activity);
        waitFor(() -> brands.carTypeAdapter != null && brands.hotBrands.size() == 5);
        // the server's list (it has 长安 under C, which the bundled library doesn't)
        assertEquals(5, brands.carTypeAdapter.getSectionCount());
        assertEquals("C", brands.carTypeAdapter.getLetterGroupAt(2).getFirstLetter());
        assertEquals("大众", brands.carTypeAdapter.getBrandAt(3, 0).getName());
        assertEquals("大众", brands.hotBrands.get(0).getName());

        brands.onItemClickListener.onItemClick(null, null, 3, 0, 0);
        waitFor(() -> page(activity) instanceof SerialSelectFragment
                && ((SerialSelectFragment) page(activity)).primaryAdapter != null);
        SerialSelectFragment serials = (SerialSelectFragment) page(activity);
        assertEquals(2, serials.primaryAdapter.getSectionCount());
        assertEquals("大众速腾", ((cn.callalin.android.select.car.library.model.ApSerialEntity)
                serials.primaryAdapter.getItem(0, 0)).getFullname());

        new SerialItemClickListener(serials).onItemClick(null, null, 0, 0, 0);
        waitFor(() -> page(activity) instanceof CarModelFragment && ((CarModelFragment) page(activity)).carAdapter != null);
        CarModelFragment models = (CarModelFragment) page(activity);
        assertEquals(2, models.carAdapter.getSectionCount());
        assertEquals("2016", models.carAdapter.getCarGroupAt(0).getYear());

        new CarItemClickListener(models).onItemClick(null, null, 0, 1, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ApReturnedResultItem result = shadowOf(activity).getResultIntent().getParcelableExtra("returnResult");
        assertNotNull(result);
        assertEquals(4, result.getBrandId());
        assertEquals("大众", result.getBrandName());
        assertEquals(401, result.getSerialId());
        assertEquals("速腾", result.getSerialName());
        assertEquals(4012, result.getModelId());
        assertEquals("1.4TSI 自动豪华型", result.getModelName());
        assertEquals("2016", result.getYear());
    }

    @Test
    public void aModelOnTheLimitListIsRefusedWithTheNote() throws Exception {
        Intent intent = new Intent().putExtras(new ApSelectCarParametersBuilder()
                .setSelectDepth(ApSelectCarParametersBuilder.SelectDepth.MODEL).build());
        ArrayList<Integer> limit = new ArrayList<Integer>();
        limit.add(4011);
        intent.putExtra("selectLimitToastNote", "这款车已经选过了");
        intent.putIntegerArrayListExtra("selectLimitIds", limit);
        final ApSelectCarBrandActivity activity = Robolectric.buildActivity(ApSelectCarBrandActivity.class, intent).setup().get();
        final BrandListFragment brands = (BrandListFragment) page(activity);
        waitFor(() -> brands.carTypeAdapter != null);
        brands.onItemClickListener.onItemClick(null, null, 3, 0, 0);
        waitFor(() -> page(activity) instanceof SerialSelectFragment
                && ((SerialSelectFragment) page(activity)).primaryAdapter != null);
        new SerialItemClickListener((SerialSelectFragment) page(activity)).onItemClick(null, null, 0, 0, 0);
        waitFor(() -> page(activity) instanceof CarModelFragment && ((CarModelFragment) page(activity)).carAdapter != null);

        new CarItemClickListener((CarModelFragment) page(activity)).onItemClick(null, null, 0, 0, 0);
        assertEquals("这款车已经选过了", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theAddModelButtonShowsWhenAskedFor() throws Exception {
        Intent intent = new Intent().putExtras(new ApSelectCarParametersBuilder()
                .setShowAddButton(true).setSelectDepth(ApSelectCarParametersBuilder.SelectDepth.MODEL).build());
        final ApSelectCarBrandActivity activity = Robolectric.buildActivity(ApSelectCarBrandActivity.class, intent).setup().get();
        final BrandListFragment brands = (BrandListFragment) page(activity);
        waitFor(() -> brands.carTypeAdapter != null);
        assertEquals(View.VISIBLE, brands.getView().findViewById(R.id.btnAddSeries).getVisibility());
    }
}
