package cn.callalin.bitauto;

import static cn.callalin.bitauto.BitautoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.api.cache.CacheFileUtils;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The module's set-up: the bundled brand and city lists are written to the answer cache under their
 * fixed keys, so the car-price home page lists brands with no server to ask.
 */
@RunWith(RobolectricTestRunner.class)
public class BitautoInitializerTest {

    @Test
    public void theHomePageListsTheBundledBrandsWhenNoServerAnswers() throws Exception {
        System.setProperty(ApiServer.BASE_PROPERTY, "http://127.0.0.1:9");
        try {
            BitautoInitializer.initialize();
            assertEquals("http://bitauto.api.example/", Constant.instance().API_SERVER);
            final File cacheDir = CacheFileUtils.getCacheDirectory(ActivityTracker.getContext());
            waitFor(() -> new File(cacheDir, "bitauto-get-all-hot-brand").exists());
            assertTrue(new File(cacheDir, "bitauto-get-grouped-brand").exists());
            assertTrue(new File(cacheDir, "bitauto-get-all-city").exists());

            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            final BitAutoMainFragment home = new BitAutoMainFragment();
            home.setHasBack(false);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            waitFor(() -> brandPage(home) != null && !brandPage(home).rows.isEmpty());

            BitAutoMainFragment.BrandPageFragment page = brandPage(home);
            assertEquals(3, page.hotBrands.size());
            assertEquals("A", page.rows.get(0));
            assertEquals("奥迪", ((BrandEntity) page.rows.get(1)).getBsName());

            page.openBrand((BrandEntity) page.rows.get(1));
            waitFor(() -> home.getChildFragmentManager().findFragmentById(R.id.flRightBrand) instanceof RightBrandFragment);
        } finally {
            System.clearProperty(ApiServer.BASE_PROPERTY);
        }
    }

    private static BitAutoMainFragment.BrandPageFragment brandPage(BitAutoMainFragment home) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof BitAutoMainFragment.BrandPageFragment) {
                return (BitAutoMainFragment.BrandPageFragment) fragment;
            }
        }
        return null;
    }
}
