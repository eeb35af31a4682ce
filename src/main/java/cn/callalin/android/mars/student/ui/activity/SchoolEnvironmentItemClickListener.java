package cn.callalin.android.mars.student.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.mars.student.manager.helper.EventTracker;

class SchoolEnvironmentItemClickListener implements AdapterView.OnItemClickListener {

    final SchoolEnvironmentActivity activity;

    SchoolEnvironmentItemClickListener(SchoolEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the photo viewer at the tapped position. It passes the items loaded so far
        // together with the paging total and the page from the last result.
        SchoolPhotoActivity.start(this.activity, this.activity.environmentType, this.activity.itemId, this.activity.title, position, this.activity.pageResult.getPaging().getTotal(), this.activity.pageResult.getPaging().getPage(), this.activity.items);
        EventTracker.onEvent("全部驾校环境页-查看照片");
    }
}
