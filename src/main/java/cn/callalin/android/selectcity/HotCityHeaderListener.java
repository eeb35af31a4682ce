/*
 * Forwards a city tapped in the hot-city header to the activity's handleSelectedCity, which adds
 * it in multi mode or finishes with it.
 */
package cn.callalin.android.selectcity;

import cn.callalin.android.selectcity.ui.HotCityHeader;

class HotCityHeaderListener implements HotCityHeader.HotCityListenerApi {
    final SelectCityStartupActivity activity;
    HotCityHeaderListener(SelectCityStartupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCitySelected(Area city) {
        activity.handleSelectedCity(city);
    }
}
