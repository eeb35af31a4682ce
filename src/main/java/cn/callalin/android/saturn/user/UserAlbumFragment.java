/*
 * Shows a user's latest album images as one profile section. reload starts a LoadAlbumsTask unless
 * one is already running, and the task reports back through onAlbumsLoaded. That method sets the
 * count and then either shows the empty message or posts a FillAlbumImagesTask. The loading flag
 * is shared with the task, which clears it when it finishes. The section view is created in
 * onCreateView, so a reload before that does nothing.
 */
package cn.callalin.android.saturn.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;

import java.util.List;

public class UserAlbumFragment extends UserBaseFragment {

    /**
     * True from the start of reload until LoadAlbumsTask finishes; while it is set, further reload
     * calls are ignored.
     */
    boolean loading;
    /**
     * Holds the three thumbnail slots that FillAlbumImagesTask fills and that onCreateView adds to
     * the section's vertical container.
     */
    ViewGroup albumContainer;
    UserSectionView sectionView;

    public static UserAlbumFragment newInstance(String callalinId) {
        Bundle bundle = new Bundle();
        // The id goes into the fragment arguments under the "__callalin_id__" key.
        bundle.putString("__callalin_id__", callalinId);
        UserAlbumFragment fragment = new UserAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first because reload() reads callalinId.
        restoreCallalinId(savedInstanceState);

        // Inflated with a null root, so the XML root's layout attributes are dropped and addView
        // below gives the view default layout parameters.
        this.albumContainer = (ViewGroup) inflater.inflate(R.layout.saturn__user_latest_album, null);
        this.sectionView = new AlbumSectionView(this, getContext());
        this.sectionView.setTitleString("相册");
        // The empty state comes first, so the section has a defined look until reload posts the
        // loading state.
        this.sectionView.showEmpty();
        this.sectionView.getVerticalContainer().addView(this.albumContainer);
        reload();
        return sectionView;
    }

    public void reload() {
        // The null check turns calls made before onCreateView into no-ops.
        if (this.sectionView != null) {
            if (MiscUtils.isEmpty(this.callalinId)) {
                this.sectionView.showEmpty();
            } else if (!this.loading) {
                this.loading = true;
                this.sectionView.showLoading();
                ActivityTracker.execute(new LoadAlbumsTask(this));
            }
        }
    }

    final void onAlbumsLoaded(List<AlbumListJsonData> albums, int count) {
        // count is the response's imageCount; for example, 12 images with 3 list items shows "12"
        // here and gives 12 to the album screen.
        this.sectionView.setContentString(String.valueOf(count));
        if (MiscUtils.isEmptyCollection(albums)) {
            this.sectionView.showEmptyMessage(this.sectionView.getEmptyText());
        } else {
            this.sectionView.showContent();
            ActivityTracker.postOnUiThread(new FillAlbumImagesTask(this, albums, count));
        }
    }

    @Override
    public String getStatName() {
        return "用户最新相册";
    }

}
