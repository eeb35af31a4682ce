/*
 * Opens the search dialog activity when clicked; the category screen is not finished, so it stays
 * beneath on the back stack.
 */
package cn.callalin.android.saturn.activity;

import android.content.Intent;
import android.view.View;

class ClubCategorySearchListener implements View.OnClickListener {

    final ClubCategoryActivity clubCategoryActivity;

    ClubCategorySearchListener(ClubCategoryActivity activity) {
        this.clubCategoryActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(clubCategoryActivity, SearchDialog.class);
        clubCategoryActivity.startActivity(searchIntent);
    }
}
