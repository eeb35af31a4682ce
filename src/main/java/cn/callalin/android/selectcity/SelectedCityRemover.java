/*
 * Tap handler for one chosen-city chip in multi mode: it removes its own view and its Area from
 * the activity's shared lists, then refreshes the count from the container's remaining children.
 */
package cn.callalin.android.selectcity;

import android.view.View;

class SelectedCityRemover implements View.OnClickListener {
    final SelectCityStartupActivity activity;
    final Area area;
    final View view;
    SelectedCityRemover(SelectCityStartupActivity activity,View view,Area area){
        this.activity = activity;
        this.view = view;
        this.area = area;
    }
    @Override
    public void onClick(View v) {
        activity.selectedCitiesContent.removeView(view);
        activity.selectedCities.remove(area);
        activity.updateSelectedCitiesInfo(activity.selectedCitiesContent.getChildCount());
    }
}
