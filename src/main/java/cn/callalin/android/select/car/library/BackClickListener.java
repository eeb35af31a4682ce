/*
 * Steps the car picker back one level: from the car page (index 2) to serials, and from serials
 * (1) to brands. From brands (0), or when there is no fragment, it cancels and closes the
 * activity.
 */
package cn.callalin.android.select.car.library;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ApSelectCarBrandActivity activity;

    BackClickListener(ApSelectCarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other index does nothing. showPage rebuilds the target page from the activity's
        // arguments bundle.
        if (activity.containerFragment == null || activity.containerFragment.getCurrentIndex() == 0) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else if (activity.containerFragment.getCurrentIndex() == 1) {
            activity.containerFragment.showPage(activity.arguments, 0);
        } else if (activity.containerFragment.getCurrentIndex() == 2) {
            activity.containerFragment.showPage(activity.arguments, 1);
        }
    }
}
