/*
 * Opens DraftBoxActivity from the user center, with the intent built from the owner's activity and
 * started through the fragment, so the fragment must be attached when clicked.
 */
package cn.callalin.android.saturn.contact;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.topic.DraftBoxActivity;

class DraftBoxClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    DraftBoxClickListener(UserCenterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), DraftBoxActivity.class);
        owner.startActivity(intent);
    }
}
