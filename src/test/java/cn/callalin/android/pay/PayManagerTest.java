package cn.callalin.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.utils.UrlParamMap;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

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

    @Test
    public void buyingThroughTheNavUrlMakesAnOrderThatAlipayLeavesUnpaid() throws Exception {
        PayManager.doInit();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        final List<String> actions = new ArrayList<>();
        IntentFilter filter = new IntentFilter(PayManager.ACTION_PAY_SUCCESS);
        filter.addAction(PayManager.ACTION_PAY_CANCELED);
        filter.addAction(PayManager.ACTION_PAY_FAILURE);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction() + " " + intent.getStringExtra(PayManager.EXTRA_STATUS_CODE)
                        + " " + intent.getStringExtra(PayManager.EXTRA_GOODS_CODE));
            }
        }, filter);
        final List<String> callbacks = new ArrayList<>();
        UrlDispatcher.register("http://vip.nav.example/pay-result", new UrlHandler.UrlStarter() {
            @Override
            public boolean start(Context context, String url) {
                UrlParamMap params = UrlParamMap.parse(url);
                callbacks.add(params.getString("statusCode", "") + " " + params.getString("goodsCode", "")
                        + " " + params.getString("orderNumber", ""));
                return true;
            }
        });

        UrlDispatcher.handle("http://pay.nav.shop.example/item/buy?goodsCode=vip-kemu1&callback="
                + java.net.URLEncoder.encode("http://vip.nav.example/pay-result", "UTF-8"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !callbacks.isEmpty();
            }
        });

        assertEquals("[" + PayManager.ACTION_PAY_CANCELED + " 6001 vip-kemu1]", actions.toString());
        assertTrue(callbacks.get(0), callbacks.get(0).matches("6001 vip-kemu1 \\d+"));
    }
}
