/*
 * Switches the club main screen to the tab whose index is stored in the tapped tag view's tag.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;
import android.widget.TextView;

class ClubTagClickListener implements View.OnClickListener {

    final ClubMainActivity clubMainActivity;
    final TextView tagView;

    ClubTagClickListener(ClubMainActivity clubMainActivity, TextView tagView) {
        this.clubMainActivity = clubMainActivity;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer; unboxing a null tag throws NullPointerException.
        clubMainActivity.switchTab((Integer) tagView.getTag());
    }
}
