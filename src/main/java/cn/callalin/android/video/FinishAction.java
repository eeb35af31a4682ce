/*
 * Title-menu action for the Tencent player page that closes the hosting activity when invoked.
 */
package cn.callalin.android.video;

import com.tencent.qcload.playersdk.ui.PlayerActionInterface;

class FinishAction implements PlayerActionInterface {

    final TencentVideoActivity activity;

    FinishAction(TencentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void action() {
        activity.finish();
    }
}
