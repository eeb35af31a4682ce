package cn.callalin.android.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.im.ui.activity.MCConversationActivity;

/**
 * 打开会话：http://im.nav.app.example/chat?type=private&id=对方id[&userType=coach]
 */
public final class ChatUrlStarter implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("id");
        String type = uri.getQueryParameter("type");
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Intent intent = new Intent(context, MCConversationActivity.class);
        intent.putExtra(MCConversationActivity.TARGET_ID, id);
        intent.putExtra(MCConversationActivity.CONVERSATION_TYPE, TextUtils.isEmpty(type) ? "private" : type);
        intent.putExtra(MCConversationActivity.USER_TYPE, uri.getQueryParameter("userType"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
