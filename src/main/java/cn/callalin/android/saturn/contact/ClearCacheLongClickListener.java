/*
 * Long-press handler that clears all stored scan data in ScanManager and then shows a success
 * toast; MyFollowFragment attaches it only in debug mode.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.manager.ScanManager;

class ClearCacheLongClickListener implements View.OnLongClickListener {
    final MyFollowFragment owner;

    ClearCacheLongClickListener(MyFollowFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        ScanManager.getInstance().clearAll();
        ToastHelper.showSuccessToast("清理联系人缓存成功");
        // Returning false leaves the long press unconsumed, so the view may still handle the press
        // as a normal click.
        return false;
    }
}
