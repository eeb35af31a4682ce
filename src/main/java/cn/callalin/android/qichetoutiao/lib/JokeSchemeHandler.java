/*
 * URL starter for the joke address that ignores both the given context and the URL and opens the
 * joke screen from the tracked current activity; it returns false when no activity is current.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.detail.NewsNavigator;

final class JokeSchemeHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String s) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            NewsNavigator.loadAndOpenJoke(activity);
            return true;
        }
        return false;
    }
}
