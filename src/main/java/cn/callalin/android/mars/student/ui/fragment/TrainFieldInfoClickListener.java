/*
 * Opens the detail screen for the training field whose info window was tapped, using the marker
 * listener's fragment for the context, and records an analytics event.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.view.View;

import cn.callalin.android.mars.student.api.po.TrainFieldMapEntity;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.activity.TrainFieldDetailActivity;

class TrainFieldInfoClickListener implements View.OnClickListener {

    final TrainFieldMarkerClickListener markerListener;
    final TrainFieldMapEntity entity;

    TrainFieldInfoClickListener(TrainFieldMarkerClickListener markerListener, TrainFieldMapEntity entity) {
        this.markerListener = markerListener;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The id is taken from the entity captured when the popup was built, not from the current
        // marker.
        TrainFieldDetailActivity.start(markerListener.fragment.getContext(), entity.getTrainFieldId());
        EventTracker.onEvent("驾校地图页-进入驾校详情");
    }
}
