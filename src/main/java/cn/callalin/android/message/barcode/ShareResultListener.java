/*
 * Listener for the results of a share action. It logs a localized success, failure or cancel
 * message through MiscUtils.logMessage, using the activity's resources.
 */
package cn.callalin.android.message.barcode;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener{
    final MyBarcodeActivity activity;

    ShareResultListener(MyBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        MiscUtils.logMessage(activity.getResources().getString(R.string.message_share_success));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        MiscUtils.logMessage(activity.getResources().getString(R.string.message_share_failed));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        MiscUtils.logMessage(activity.getResources().getString(R.string.message_share_canceled));
    }
}
