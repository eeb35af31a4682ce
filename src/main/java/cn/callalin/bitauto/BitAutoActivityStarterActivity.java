package cn.callalin.bitauto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 车价页面的 URL 入口：register 把车价的 URL 登记到应用的路由里，路由到这些 URL 时打开本页，
 * 本页按 URL（extra "baseURL" 或 Intent 的 data）打开对应的车价页面后关闭。
 * <ul>
 * <li>mc-bitauto://car-serial-activity?csid=&isMcId= 和 http://car.nav.callalin.cn/car-serial/view?serialId=：车系页</li>
 * <li>http://car.nav.callalin.cn/car/price?serialId=&carId=：询底价（有 carId 时询这款车型）</li>
 * </ul>
 */
public class BitAutoActivityStarterActivity extends Activity {

    static final String SERIAL_ACTIVITY_URL = "mc-bitauto://car-serial-activity";
    static final String SERIAL_VIEW_URL = "http://car.nav.callalin.cn/car-serial/view";
    static final String PRICE_URL = "http://car.nav.callalin.cn/car/price";

    public static void register(CallalinApplication application) {
        UrlHandler.UrlStarter starter = new UrlHandler.UrlStarter() {
            @Override
            public boolean start(Context context, String url) {
                Intent intent = new Intent(context, BitAutoActivityStarterActivity.class);
                intent.putExtra("baseURL", url);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        };
        UrlHandler handler = application.getUrlHandler();
        handler.register(SERIAL_ACTIVITY_URL, starter);
        handler.register(SERIAL_VIEW_URL, starter);
        handler.register(PRICE_URL, starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("baseURL");
        if (TextUtils.isEmpty(url) && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        Intent target = targetOf(url);
        if (target != null) {
            startActivity(target);
        }
        finish();
    }

    /**
     * 不认识的 URL 为 null
     */
    Intent targetOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (url.startsWith(SERIAL_ACTIVITY_URL)) {
            Intent intent = new Intent(this, CarSerialActivity.class);
            intent.putExtra("CsID", MiscUtils.parseInt(uri.getQueryParameter("csid"), 0));
            intent.putExtra("isMcId", MiscUtils.parseBoolean(uri.getQueryParameter("isMcId"), false));
            return intent;
        }
        if (url.startsWith(SERIAL_VIEW_URL)) {
            Intent intent = new Intent(this, CarSerialActivity.class);
            intent.putExtra("CsID", MiscUtils.parseInt(uri.getQueryParameter("serialId"), 0));
            intent.putExtra("CsName", uri.getQueryParameter("serialName"));
            return intent;
        }
        if (url.startsWith(PRICE_URL)) {
            int carId = MiscUtils.parseInt(uri.getQueryParameter("carId"), 0);
            Intent intent = new Intent(this, carId > 0 ? GetRealPriceActivity.class : GetRealPriceSerial2Activity.class);
            intent.putExtra("serialId", MiscUtils.parseInt(uri.getQueryParameter("serialId"), 0));
            intent.putExtra("carId", carId);
            return intent;
        }
        return null;
    }
}
