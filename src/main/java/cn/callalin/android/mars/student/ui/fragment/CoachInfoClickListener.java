/*
 * Opens the coach detail screen for the coach whose info window was tapped, using the marker
 * listener's fragment as the context, and records an analytics event.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.view.View;

import cn.callalin.android.mars.student.api.po.CoachMapEntity;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.activity.CityCoachDetailActivity;

class CoachInfoClickListener implements View.OnClickListener {

    final CoachMarkerClickListener markerListener;
    final CoachMapEntity entity;

    CoachInfoClickListener(CoachMarkerClickListener markerListener, CoachMapEntity entity) {
        this.markerListener = markerListener;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the fragment at click time rather than being stored in this
        // listener.
        CityCoachDetailActivity.start(markerListener.fragment.getContext(), entity.getCoachId());
        EventTracker.onEvent("教练地图页-进入教练详情");
    }
}
