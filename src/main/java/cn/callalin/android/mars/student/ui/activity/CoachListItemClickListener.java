/*
 * Opens a coach's detail screen when a row in the sectioned coach list is tapped, looking the
 * coach up by section and position in the activity's adapter and passing its coach id.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

class CoachListItemClickListener extends PinnedHeaderListView.OnItemClickListener {
    final CoachListActivity activity;

    CoachListItemClickListener(CoachListActivity coachListActivity) {
        this.activity = coachListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
        CoachEntity entity = this.activity.coachAdapter.getCoach(section, position);
        // A null entity means the adapter has no coach at this section and position, and the tap
        // is ignored.
        if (entity != null) {
            CityCoachDetailActivity.start(this.activity, entity.getCoachId());
        }
    }

    /**
     * Taps on section headers are ignored.
     */
    @Override
    public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
    }
}
