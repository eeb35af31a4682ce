package cn.callalin.bitauto;

import android.content.Context;
import android.widget.Toast;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 提示文字，可从任何线程调用，在 UI 线程上显示
 */
public class LoadingWaterDropsTextUtil {

    public static void warningText(final Context context, final String text) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
