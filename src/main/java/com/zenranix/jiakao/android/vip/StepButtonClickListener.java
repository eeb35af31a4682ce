/*
 * Handles the button on the result screen built by VipStepFourFragment.buildResultView, acting on
 * the review status passed in. Status 2 resets the local and app-wide state so the upload form
 * comes back. Any other status opens a share dialog whose template depends on the apply type and
 * the subject type.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;

import cn.callalin.android.share.ShareManager;

import com.zenranix.jiakao.android.data.ApproveResult;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.Hashtable;
import java.util.Map;

class StepButtonClickListener implements View.OnClickListener {
    final VipStepFourFragment fragment;
    /**
     * Status captured when the view was built: 0 when no result is known, 2 for a failed review,
     * other values for a passed one, matching buildResultView.
     */
    final int status;


    StepButtonClickListener(VipStepFourFragment fragment, int status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // Status 2: the review failed, so the user may submit again.
        if (status == 2) {
            // Marking the application unsubmitted and nulling approveResult makes
            // refreshStepView's condition false, so the upload form is rebuilt; the app-wide
            // result is cleared as well.
            fragment.userInfo.setApplySubmitted(false);
            fragment.userInfo.setPrivilegeVerified(true);
            fragment.approveResult = null;
            fragment.refreshStepView();
            MyApplication.getInstance().setApproveResult((ApproveResult) null);
        } else {
            // Apply type "0" uses a fixed template with no parameters; other types pass the
            // license style name.
            if ("0".equals(fragment.userInfo.getApplyType())) {
                ShareManager.getInstance().showShareDialog("jiakaobaodian-Vip-S", null, null);
            } else {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("license", AppHelper.currentCarStyle().getStyleName());
                // E.g. subject type 3 uses the Vip-F template with a subject parameter, while
                // subject type 4 uses Vip-C-F without one.
                if (fragment.userInfo.getSubjectType() <= 3) {
                    params.put("subject", AppHelper.currentKemuStyle().getKemuName());
                    ShareManager.getInstance().showShareDialog("jiakaobaodian-Vip-F", params, null);
                } else {
                    ShareManager.getInstance().showShareDialog("jiakaobaodian-Vip-C-F", params, null);
                }
            }
        }
    }
}
