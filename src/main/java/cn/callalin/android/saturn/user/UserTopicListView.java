/*
 * Topic section view whose empty text is "暂未发表过话题" and whose refresh defers to the owning
 * fragment's reload, so the fragment's id and loading checks decide whether anything loads.
 */
package cn.callalin.android.saturn.user;

import android.content.Context;

class UserTopicListView extends UserSectionView {
    final UserTopicFragment owner;

    UserTopicListView(UserTopicFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public String getEmptyText() {
        return "暂未发表过话题";
    }

    @Override
    public void refresh() {
        owner.reload();
    }
}
