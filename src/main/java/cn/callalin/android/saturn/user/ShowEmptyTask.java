/*
 * Switches the section to its empty state and shows the given message in the empty_tip view.
 */
package cn.callalin.android.saturn.user;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

class ShowEmptyTask implements Runnable {
    final UserSectionView sectionView;
    private final String text;

    ShowEmptyTask(UserSectionView userSectionView, String text) {
        this.sectionView = userSectionView;
        this.text = text;
    }

    public void run() {
        // Clearing the listener stops an earlier retry or album-open action from applying;
        // showLoadError posts ShowErrorTask after this task so that its retry listener is not
        // wiped out here.
        this.sectionView.setOnClickListener(null);
        this.sectionView.loadingContainer.setVisibility(View.GONE);
        this.sectionView.verticalContainer.setVisibility(View.GONE);
        this.sectionView.emptyContainer.setVisibility(View.VISIBLE);
        ((TextView) this.sectionView.findViewById(R.id.empty_tip)).setText(this.text);
    }
}
