/*
 * Handles the confirm button of the delete-comment dialog: it removes a locally saved comment from
 * CommentStore, drops the matching row from the list activity's adapter, lowers the displayed
 * total and switches to the empty view when no rows are left. The cancel button does nothing here.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.store.CommentStore;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.util.Iterator;
import java.util.List;

class CommentDeleteListener implements RabbitDialog.DialogCallback {

    final CommentListActivity activity;
    final CommentItemData data;

    CommentDeleteListener(CommentListActivity activity, CommentItemData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onPositiveClick() {
        CommentStore.getInstance().deleteLocalComment(data.getEntityId());
        List<CommentItemData> localUncommittedList = activity.commentAdapter.getData();
        Iterator<CommentItemData> iterator = localUncommittedList.iterator();
        // Drops only the uncommitted entry that is being deleted.
        while (iterator.hasNext()) {
            CommentItemData itemData = iterator.next();
            // Only rows with a dianping id of 0 can match, and ids are compared by their string
            // forms, so 42 matches 42 whatever numeric type getEntityId returns.
            if (itemData.getDianpingId() == 0
                    && String.valueOf(itemData.getEntityId()).equals(String.valueOf(data.getEntityId()))) {
                iterator.remove();
                break;
            }
        }
        // The edited list goes back through setData and notifyDataSetChanged so the list view
        // redraws without the removed row.
        activity.commentAdapter.setData(localUncommittedList);
        activity.commentAdapter.notifyDataSetChanged();
        // The total drops by exactly one, matching the single entry removed above.
        activity.commentListView.setTotal(activity.commentListView.getTotal() - 1);

        if (MiscUtils.isEmptyCollection(activity.commentAdapter.getData())) {
            activity.showEmptyView();
        }
        activity.onEvent("删除");
    }

    @Override
    public void onNegativeClick() {

    }
}
