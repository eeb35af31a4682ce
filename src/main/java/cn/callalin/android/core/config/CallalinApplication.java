package cn.callalin.android.core.config;

import android.app.Application;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.activity.UrlHandlerProvider;
import cn.callalin.android.core.location.LocationHelper;

/**
 * 各应用Application的基类：启动时交给ActivityTracker跟踪、检查位置，并持有应用的URL路由。
 */
public class CallalinApplication extends Application implements UrlHandlerProvider {

    private final UrlHandler urlHandler = new UrlHandler();

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityTracker.setApplication(this);
        LocationHelper.start(this);
    }

    @Override
    public UrlHandler getUrlHandler() {
        return urlHandler;
    }
}
