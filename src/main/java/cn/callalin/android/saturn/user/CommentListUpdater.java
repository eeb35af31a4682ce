/*
 * Rebuilds the comment fragment's section from a list of CommentListJsonData on the UI thread. It
 * shows the content state, clears old rows, adds one item view per comment, hides the divider
 * under the last row, and makes the whole section open the full comment list on click.
 */
package cn.callalin.android.saturn.user;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

import java.util.List;

class CommentListUpdater implements Runnable {
    final UserCommentFragment owner;
    final List list;

    CommentListUpdater(UserCommentFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.sectionView.showContent();
        // Clearing first keeps repeated runs from stacking duplicate rows.
        owner.sectionView.getVerticalContainer().removeAllViews();
        int i = 0;
        for (Object o : list) {
            UserCommentItemView userCommentItemView = new UserCommentItemView(owner.getSafeContext());
            // The list is raw, so any element that is not a CommentListJsonData throws
            // ClassCastException here.
            userCommentItemView.bind((CommentListJsonData) o);
            owner.sectionView.getVerticalContainer().addView(userCommentItemView);
            // With 3 items, i reaches 2, which is size - 1, only on the third row, so only that
            // row loses its divider.
            if (i == list.size() - 1) {
                userCommentItemView.hideDivider();
            }
            i++;
        }
        owner.sectionView.setOnClickListener(new CommentsClickListener(this));
    }
}
