/*
 * Opens the club category screen on click, passing 0 as the __mode__ extra and starting it from
 * the fragment.
 */
package cn.callalin.android.saturn.contact;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.activity.ClubCategoryActivity;

class MyClubCategoryClickListener implements View.OnClickListener {
    final MyClubFragment fragment;

    MyClubCategoryClickListener(MyClubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ClubCategoryActivity.class);
        intent.putExtra("__mode__", 0);
        fragment.startActivity(intent);
    }
}
