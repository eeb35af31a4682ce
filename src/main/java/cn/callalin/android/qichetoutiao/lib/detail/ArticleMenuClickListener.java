/*
 * Turns a choice in the article menu dialog, picked by its index, into an edit action on the
 * activity's article id.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.callalin.android.qichetoutiao.lib.edit.EditHelper;

class ArticleMenuClickListener implements DialogInterface.OnClickListener {
    final MoreMenuClickListener menuListener;

    ArticleMenuClickListener(MoreMenuClickListener moreMenuClickListener) {
        this.menuListener = moreMenuClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Indices 0 to 4 map, in order, to: take down, report an error type, show the id with a
        // copy button, fetch the series id, and show editing tips. Any other index does nothing.
        switch (which) {
            case 0:
                EditHelper.takeDownArticle(this.menuListener.activity, this.menuListener.activity.articleId);
                return;
            case 1:
                EditHelper.showErrorTypeDialog(this.menuListener.activity, this.menuListener.activity.articleId);
                return;
            case 2:
                // The id becomes text by concatenation with an empty string. The copy button's
                // listener reads the id again from the activity at click time, not from this
                // message.
                new AlertDialog.Builder(this.menuListener.activity).setCancelable(true).setTitle("查看文章的头条id").setMessage(this.menuListener.activity.articleId + "").setPositiveButton("复制", new CopyArticleIdListener(this)).create().show();
                return;
            case 3:
                EditHelper.fetchSeriesId(this.menuListener.activity, this.menuListener.activity.articleId);
                return;
            case 4:
                // The button's listener has an empty body, so pressing it only closes the dialog.
                new AlertDialog.Builder(this.menuListener.activity).setTitle("其他编辑说明").setMessage("1.编辑文章标签：长按相关阅读四个字；\n2.修改主题车系：点击主题车系，选择更改车系，就会进入车系选择页面；\n3.更改相关车系：想改哪个车系，长按，就会进入车系选择页面。").setCancelable(true).setPositiveButton("\u597d\u5570\u55e6,\u77e5\u9053\u4e86!!!!", new NoOpDialogListener(this)).create().show();
                return;
            default:
                return;
        }
    }
}
