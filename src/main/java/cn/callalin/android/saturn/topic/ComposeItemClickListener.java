/*
 * Opens the option picker for one compose item of the car-help screen when its row is tapped. It
 * first records the tapped item in the activity's currentItem field. It then starts
 * CommonSelectActivity with the item's options, title and preselected index, asking for a result
 * under request code 98.
 */
package cn.callalin.android.saturn.topic;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.activity.CommonSelectActivity;
import cn.callalin.android.saturn.api.data.topic.ComposeItem;

class ComposeItemClickListener implements View.OnClickListener {

    final SelectCarHelpActivity activity;
    final ComposeItem item;

    ComposeItemClickListener(SelectCarHelpActivity selectCarHelpActivity, ComposeItem composeItem) {
        this.activity = selectCarHelpActivity;
        this.item = composeItem;
    }

    @Override
    public void onClick(View view) {
        this.activity.currentItem = this.item;
        Intent intent = new Intent(this.activity.getApplicationContext(), CommonSelectActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_ITEMS", this.item.getItems());
        intent.putExtra("EXTRA_TITLE", this.item.getTitle());
        intent.putExtra("EXTRA_DEFAULT_SELECTED_INDEX", this.item.getSelectedIndex());
        this.activity.startActivityForResult(intent, 98);
    }
}
