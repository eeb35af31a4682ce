package cn.callalin.android.core.callphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

/**
 * 拨打电话：需要确认时先在当前界面弹出确认框，然后打开拨号界面并填入号码
 */
public class CallPhoneManager {

    private static final String TAG = "CallPhoneManager";
    private static final CallPhoneManager INSTANCE = new CallPhoneManager();

    private CallPhoneManager() {
    }

    public static CallPhoneManager getInstance() {
        return INSTANCE;
    }

    /**
     * 可在任意线程调用；号码为空时忽略
     */
    public void callPhone(final PhoneCallRequest request) {
        if (request == null || TextUtils.isEmpty(request.getPhone())) {
            LogUtils.w(TAG, "empty phone number");
            return;
        }
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityTracker.getCurrentActivity();
                if (request.isNeedConfirm() && activity != null && !activity.isFinishing()) {
                    showConfirmDialog(activity, request);
                } else {
                    dial(activity != null ? activity : ActivityTracker.getContext(), request);
                }
            }
        });
    }

    private void showConfirmDialog(final Activity activity, final PhoneCallRequest request) {
        new AlertDialog.Builder(activity)
                .setTitle("拨打电话")
                .setMessage(request.getPhone())
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dial(activity, request);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    void dial(Context context, PhoneCallRequest request) {
        LogUtils.i(TAG, "call " + request.getPhone() + " group=" + request.getGroup() + " source=" + request.getSource() + " label=" + request.getLabel());
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + request.getPhone()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.w(TAG, "no dialer", e);
        }
    }
}
