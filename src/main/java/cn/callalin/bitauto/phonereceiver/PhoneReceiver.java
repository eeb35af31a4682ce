package cn.callalin.bitauto.phonereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 听电话状态：从本页拨出（或接通）的电话挂断回到空闲时，通知 OnAction
 */
public class PhoneReceiver extends BroadcastReceiver {

    public interface OnAction {
        void onActionEnd();
    }

    private OnAction onAction;
    private boolean inCall = false;

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            inCall = true;
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            inCall = true;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && inCall) {
            inCall = false;
            if (onAction != null) {
                onAction.onActionEnd();
            }
        }
    }
}
