package cn.callalin.android.saturn.user;

import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * Shows only the empty panel and sets its tip text.
 */
class ShowEmptyTask implements Runnable {
    final UserSectionView sectionView;
    private final String text;

    ShowEmptyTask(UserSectionView userSectionView, String text) {
        this.sectionView = userSectionView;
        this.text = text;
    }

    public void run() {
        // Drops any retry or open-album listener, so an empty section does nothing when clicked.
        this.sectionView.setOnClickListener(null);
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.sectionView.loadingContainer.setVisibility(8);
        this.sectionView.verticalContainer.setVisibility(8);
        this.sectionView.emptyContainer.setVisibility(0);
        ((TextView) this.sectionView.findViewById(R.id.empty_tip)).setText(this.text);
    }
}
