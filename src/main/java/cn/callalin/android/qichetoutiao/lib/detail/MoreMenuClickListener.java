/*
 * Opens a cancelable dialog listing five article actions; the chosen row is handled by an
 * ArticleMenuClickListener, which is given this listener.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.AlertDialog;
import android.view.View;

class MoreMenuClickListener implements View.OnClickListener {
    final NewsDetailsActivity activity;

    MoreMenuClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this.activity).setItems(new String[]{"下架这篇文章", "文章报错", "查看文章的头条系统id", "查看文章的采编系统id", "其他编辑说明"}, new ArticleMenuClickListener(this)).setCancelable(true).create().show();
    }
}
