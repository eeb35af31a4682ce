package cn.callalin.android.core.utils;

import android.widget.Toast;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 给用户的提示消息
 */
public class MessageUtils {

    /**
     * 以Toast显示消息，可在任意线程调用
     */
    public static void logMessage(final String text) {
        LogUtils.i("Message", text);
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityTracker.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
