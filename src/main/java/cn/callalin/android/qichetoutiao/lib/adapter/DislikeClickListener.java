/*
 * Handles the 'not interested' menu action: it closes the builder's popup, removes the holder's
 * entity from the list and refreshes the adapter. It then shows a toast and records two events.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.ui.widget.ToastView;

class DislikeClickListener implements View.OnClickListener {

    final NewsListItemBuilder.DeleteMenuClickListener holder;

    DislikeClickListener(NewsListItemBuilder.DeleteMenuClickListener deleteMenuClickListener) {
        this.holder = deleteMenuClickListener;
    }

    @Override
    public void onClick(View view) {
        holder.outer.popupWindow.dismiss();
        // Removal must come before notifyDataSetChanged so the redraw no longer shows the row.
        holder.articleList.remove(holder.entity);
        holder.adapter.notifyDataSetChanged();
        ToastView.show("移除成功!将为您减少类似推荐");
        EventUtils.recordEvent(holder.entity.getArticleId(), 3, 0L);
        EventUtils.onEvent("列表页小加号-不感兴趣");
    }
}
