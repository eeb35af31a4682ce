/*
 * Places a call to the phone number in the tapped row of the call-phone dialog, then closes that
 * dialog. It carries the trigger source, city id and source key given to showCallPhoneDialog, so
 * the request matches one built by ActivityLauncher.callPhone.
 */
package cn.callalin.android.mars.student.ui.image;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.mars.student.ui.adapters.PhoneListAdapter;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

final class CallPhoneItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneListAdapter adapter;
    final String triggerSource;
    final String cityId;
    final String triggerSourceKey;
    final RabbitDialog dialog;

    CallPhoneItemClickListener(PhoneListAdapter adapter, String triggerSource, String cityId, String triggerSourceKey, RabbitDialog dialog) {
        this.adapter = adapter;
        this.triggerSource = triggerSource;
        this.cityId = cityId;
        this.triggerSourceKey = triggerSourceKey;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The number is read from the adapter at the clicked position, so the adapter's order must
        // match the rows shown.
        String phoneNo = adapter.getItem(position);
        PhoneCallRequest request = new PhoneCallRequest(phoneNo, triggerSource, cityId, triggerSourceKey);
        CallPhoneManager manager = CallPhoneManager.getInstance();
        manager.callPhone(request);
        dialog.dismiss();
    }
}
