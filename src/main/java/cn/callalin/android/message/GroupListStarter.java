/*
 * URL starter that opens MessageGroupActivity whatever URL it is given and returns true to report
 * the URL as handled.
 */
package cn.callalin.android.message;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.message.activity.MessageGroupActivity;

/**
 * group 列表页面跳转
 */
final class GroupListStarter implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String url) {
        context.startActivity(new Intent(context, MessageGroupActivity.class));
        return true;
    }
}
