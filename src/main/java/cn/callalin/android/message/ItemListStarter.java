/*
 * URL starter that reads the group id from the URL's query and opens MessageItemListActivity for
 * that group from the current activity.
 */
package cn.callalin.android.message;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.message.activity.MessageItemListActivity;

/**
 * item 列表页面跳转
 */
final class ItemListStarter implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        // For example, "...item-list?groupId=42" yields "42"; a URL without the parameter yields
        // null, which is passed on unchanged.
        String groupId = uri.getQueryParameter("groupId");
        MessageItemListActivity.start(ActivityTracker.getCurrentActivity(), groupId);
        return true;
    }
}
