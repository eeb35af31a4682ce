package cn.callalin.android.core.message_popup;

import android.app.Activity;

/**
 * Bundles the message fields so that showMsgByNormal can run later as a Runnable.
 */
class ShowNormalMessageTask implements Runnable {
    final MessageCenter center;
    final Activity activity;
    final String type;
    final String code;
    final String title;
    final String image;
    final String content;
    final String action;
    final String extra;

    ShowNormalMessageTask(MessageCenter center, Activity activity, String type, String code, String title, String image, String content, String action, String extra) {
        this.center = center;
        this.activity = activity;
        this.type = type;
        this.code = code;
        this.title = title;
        this.image = image;
        this.content = content;
        this.action = action;
        this.extra = extra;
    }

    @Override
    public void run() {
        // All fields are passed as captured when the task was built.
        center.showMsgByNormal(activity, type, code, title, image, content, action, extra);
    }
}
