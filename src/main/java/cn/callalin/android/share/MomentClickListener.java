/*
 * Handles clicks on the WeChat Moments item of the dialog built by
 * ShareManager.showShareDialogFull. Each click first broadcasts which item was pressed. It then
 * asks dispatchShare to share as WeiXinMoment, passing the dialog's root view, whose tag holds the
 * dialog's ShareDataManager. The dialog is closed only when dispatchShare reports the click as
 * handled.
 */
package cn.callalin.android.share;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.share.data.ShareType;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.Map;

class MomentClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final Dialog dialog;
    final View view;
    final String pageId;
    final Map params;
    final PlatformActionListener listener;
    final ShareManager.BeforeShareCallback beforeShareCallback;

    MomentClickListener(ShareManager shareManager,
                        Dialog dialog,
                        View view,
                        String pageId,
                        Map params,
                        PlatformActionListener listener,
                        ShareManager.BeforeShareCallback beforeShareCallback) {
        this.shareManager = shareManager;
        this.dialog = dialog;
        this.view = view;
        this.pageId = pageId;
        this.params = params;
        this.listener = listener;
        this.beforeShareCallback = beforeShareCallback;
    }

    @Override
    public void onClick(View v) {
        // 1 is the value broadcast for this item, the same value as its bit in the dialog's item
        // flags.
        shareManager.sendDialogClickBroadcast(1);
        if (shareManager.dispatchShare(
                dialog,
                view,
                pageId,
                ShareType.WeiXinMoment,
                params,
                listener,
                beforeShareCallback)) {
            // dispatchShare returns false only when the data is still loading and the share was
            // queued, so the dialog stays open in that case.
            dialog.dismiss();
        }
    }
}
