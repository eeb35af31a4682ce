/*
 * Confirm handler of the add-tag dialog: it checks the typed tag, puts it at the head of the
 * activity's data list, refreshes the adapter and notifies the activity.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

class TagAddClickListener implements DialogInterface.OnClickListener {
    final EditArticleActivity activity;
    final EditText text;

    TagAddClickListener(EditArticleActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String tag = text.getText().toString();
        // Empty input and tags longer than 5 chars are rejected with a toast, and the list is left
        // unchanged.
        if (MiscUtils.isEmpty(tag)) {
            DialogHelper.showToast("tag不能为空");
        } else if (tag.length() > 5) {
            DialogHelper.showToast("tag字数不能超过5个文字");
        } else {
            // Removing an existing copy first keeps duplicates out of the list, so adding a tag
            // that is already present moves it to the front.
            if (activity.data.contains(tag))
                activity.data.remove(tag);
            activity.data.add(0, tag);
            activity.tagAdapter.notifyDataSetChanged();
            activity.onDataChanged();
        }
    }
}
