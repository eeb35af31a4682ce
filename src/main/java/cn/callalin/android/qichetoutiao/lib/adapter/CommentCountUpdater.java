/*
 * Recolors a row's title as read or unread through the builder's setTitleColor. It does so only if
 * the view behind the holder's weak reference still exists and still carries the holder's article
 * id.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

class CommentCountUpdater implements Runnable {
    final NewsListItemBuilder.TagCheckRunnable holder;
    final boolean flag;

    CommentCountUpdater(NewsListItemBuilder.TagCheckRunnable checkRunnable, boolean hasRead) {
        this.holder = checkRunnable;
        this.flag = hasRead;
    }

    @Override
    public void run() {
        // The reference is cleared once the row view is collected, and then nothing happens.
        TextView textView = holder.tagViewRef.get();
        if (textView != null) {
            Object tag = textView.getTag(R.id.toutiao__tag_item);
            if (tag != null) {
                long taggedId = ((Long) tag).longValue();
                // only update if the view still shows the same article
                if (taggedId == holder.articleId) {
                    holder.outer.setTitleColor(holder.articleId, textView, flag);
                }
            }
        }
    }
}
