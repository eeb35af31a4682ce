/*
 * Implements the click on one phone row in the call-choice dialog built by
 * ProtocolActions.showCallPhoneDialog. Each row gets its own instance, holding one name/number
 * pair and the values shared by the whole dialog.
 */
package cn.callalin.android.core.protocol;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.DisplayUtils;

final class CallPhoneClickListener implements View.OnClickListener {

    final DisplayUtils.Pair2 pair;
    final String group;
    final String source;
    final String label;
    final String url;
    final Dialog dialog;

    CallPhoneClickListener(DisplayUtils.Pair2 pair, String group, String source, String label, String url, Dialog dialog) {
        this.pair = pair;
        this.group = group;
        this.source = source;
        this.label = label;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // pair.second holds the number, and dashes are stripped before dialing, so 010-1234 is
        // dialed as 0101234. The url is logged as the tel statistic, and the shared dialog is then
        // closed.
        PhoneCallRequest phoneCallRequest = new PhoneCallRequest(((String) pair.second).replace("-", ""), group, source, label);
        CallPhoneManager.getInstance().callPhone(phoneCallRequest);
        StatHelper.logTelAll(url);
        dialog.dismiss();
    }
}
