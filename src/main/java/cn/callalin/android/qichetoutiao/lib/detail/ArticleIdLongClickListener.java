/*
 * On a long press of the toolbar, shows a dialog whose message carries the toolbar's current
 * article id, with one button that only closes it.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.AlertDialog;
import android.view.View;

class ArticleIdLongClickListener implements View.OnLongClickListener {
    final NewsDetailsToolBar toolBar;

    ArticleIdLongClickListener(NewsDetailsToolBar newsDetailsToolBar) {
        this.toolBar = newsDetailsToolBar;
    }

    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.toolBar.getContext());
        builder.setMessage("文章ID: " + this.toolBar.articleId);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DismissDialogClickListener(this));
        builder.create().show();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
