/*
 * When the dialog button is pressed, copies the article id as decimal text to the clipboard. The
 * id is read through the menu listener chain back to the activity at click time.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.DialogInterface;

import cn.callalin.android.core.utils.DisplayUtils;

class CopyArticleIdListener implements DialogInterface.OnClickListener {
    final ArticleMenuClickListener menuClickListener;

    CopyArticleIdListener(ArticleMenuClickListener articleMenuClickListener) {
        this.menuClickListener = articleMenuClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        DisplayUtils.copyToClipboard(this.menuClickListener.menuListener.activity.articleId + "");
    }
}
