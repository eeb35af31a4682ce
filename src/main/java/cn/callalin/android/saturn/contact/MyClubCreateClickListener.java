/*
 * Opens the club creation screen on click, starting it through the owning fragment rather than its
 * activity.
 */
package cn.callalin.android.saturn.contact;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.activity.CreateClubActivity;

class MyClubCreateClickListener implements View.OnClickListener {
    final MyClubFragment fragment;

    MyClubCreateClickListener(MyClubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CreateClubActivity.class);
        fragment.startActivity(intent);
    }
}
