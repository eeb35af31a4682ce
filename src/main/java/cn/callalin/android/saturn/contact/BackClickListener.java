/*
 * Closes the activity that hosts its MyFollowFragment when clicked, so the fragment must be
 * attached at click time.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyFollowFragment owner;

    BackClickListener(MyFollowFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
