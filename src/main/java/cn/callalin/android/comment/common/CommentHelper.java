/*
 * Keeps one shared instance that, after a publish succeeds, shows the config's success toast
 * through a Handler after a 100 ms delay.
 */
package cn.callalin.android.comment.common;

import android.os.Handler;
import android.os.Message;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

public class CommentHelper {
    private static final int TYPE_SHOW_PUBLISH_TOAST = 1988;
    private static CommentHelper instance;
    CommentConfig config;

    private CommentHelper() {
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_SHOW_PUBLISH_TOAST) {
                if (config != null && MiscUtils.isNotEmpty(config.getPublishSuccessToastString())) {
                    DialogHelper.showToast(config.getPublishSuccessToastString());
                }
            }
        }
    };

    public static CommentHelper getInstance() {
        if (instance == null) {
            instance = new CommentHelper();
        }
        return instance;
    }

    /**
     * Stores the config and replaces any pending toast message, so several calls within 100 ms
     * give one toast that uses the last config passed; an empty toast string shows nothing.
     */
    public void onPublishSuccess(CommentConfig config) {
        this.config = config;
        if (handler != null) {
            handler.removeMessages(TYPE_SHOW_PUBLISH_TOAST);
            handler.sendEmptyMessageDelayed(TYPE_SHOW_PUBLISH_TOAST, 100);
        }
    }
}
