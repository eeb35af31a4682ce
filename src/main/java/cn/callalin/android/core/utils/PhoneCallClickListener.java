/*
 * Click listener for a phone entry in a dialog. It builds a PhoneCallRequest from the pair's
 * second value with dashes removed and from its first value, then asks CallPhoneManager to place
 * the call. It records the source with StatHelper and finally dismisses the dialog.
 */
package cn.callalin.android.core.utils;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;

final class PhoneCallClickListener implements View.OnClickListener {

    final DisplayUtils.Pair2 phoneInfo;
    final String phoneNumber;
    final String source;
    final Dialog dialog;


    PhoneCallClickListener(DisplayUtils.Pair2 phoneInfo, String phoneNumber, String source, Dialog dialog) {
        this.phoneInfo = phoneInfo;
        this.phoneNumber = phoneNumber;
        this.source = source;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // Dashes are removed, so 400-123-4567 becomes 4001234567.
        String realPhone = ((String) phoneInfo.second).replace("-", "");
        PhoneCallRequest request = new PhoneCallRequest(realPhone, phoneNumber, source, (String) phoneInfo.first);
        CallPhoneManager.getInstance().callPhone(request);
        StatHelper.logTelAll(source);
        dialog.dismiss();
    }
}
