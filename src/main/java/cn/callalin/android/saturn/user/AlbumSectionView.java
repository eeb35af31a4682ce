/*
 * Album variant of the section view, which supplies the album empty-state text and makes refresh
 * reload the owning UserAlbumFragment.
 */
package cn.callalin.android.saturn.user;

import android.content.Context;

class AlbumSectionView extends UserSectionView {
    final UserAlbumFragment fragment;

    AlbumSectionView(UserAlbumFragment userAlbumFragment, Context context) {
        super(context);
        this.fragment = userAlbumFragment;
    }

    @Override
    public String getEmptyText() {
        return "相册暂无图片";
    }

    @Override
    public void refresh() {
        // The call goes to reload, which ignores it while a load is already running.
        fragment.reload();
    }
}
