/*
 * Closes the category screen when the bound view is clicked, returning to the screen below it.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class ClubCategoryFinishListener implements View.OnClickListener {

    final ClubCategoryActivity clubCategoryActivity;

    ClubCategoryFinishListener(ClubCategoryActivity activity) {
        this.clubCategoryActivity = activity;
    }

    @Override
    public void onClick(View v) {
        clubCategoryActivity.finish();
    }
}
