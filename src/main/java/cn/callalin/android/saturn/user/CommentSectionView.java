/*
 * Comment section whose visibility follows login state: it shows itself and reloads on login and
 * hides on logout, and refresh goes to UserCommentFragment.reload.
 */
package cn.callalin.android.saturn.user;

import android.content.Context;
import android.view.View;

class CommentSectionView extends UserSectionView {
    final UserCommentFragment fragment;

    CommentSectionView(UserCommentFragment userCommentFragment, Context context) {
        super(context);
        this.fragment = userCommentFragment;
    }

    @Override
    protected void onLogined() {
        super.onLogined();
        setVisibility(View.VISIBLE);
        // Reloads so that the section, now visible, fetches its comments again.
        refresh();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        // GONE rather than INVISIBLE, so the hidden section takes no layout space.
        setVisibility(View.GONE);
    }

    @Override
    public String getEmptyText() {
        return "暂未发表过回复";
    }

    @Override
    public void refresh() {
        fragment.reload();
    }
}
