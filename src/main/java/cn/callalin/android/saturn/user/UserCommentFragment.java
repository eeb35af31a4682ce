/*
 * Shows a user's latest comments as one profile section that appears only when logged in. reload
 * starts a LoadCommentsTask unless one is already running, and the task reports back through
 * onCommentsLoaded, which sets the count and then either shows the empty state or posts a
 * CommentListUpdater. The loading flag is shared with the task, which clears it when it finishes.
 */
package cn.callalin.android.saturn.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

import java.util.List;

public class UserCommentFragment extends UserBaseFragment {

    /**
     * True from the start of reload until LoadCommentsTask finishes; while it is set, further
     * reload calls are ignored.
     */
    boolean loading;
    UserSectionView sectionView;

    public static UserCommentFragment newInstance(String callalinId) {
        Bundle bundle = new Bundle();
        // The id goes into the fragment arguments under the "__callalin_id__" key.
        bundle.putString("__callalin_id__", callalinId);
        UserCommentFragment fragment = new UserCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first because reload() reads callalinId.
        restoreCallalinId(savedInstanceState);

        this.sectionView = new CommentSectionView(this, getContext());
        this.sectionView.setTitleString("回复");
        this.sectionView.showEmpty();
        // refresh reaches reload through CommentSectionView, so it has to run after sectionView is
        // assigned; otherwise reload would see null and do nothing.
        this.sectionView.refresh();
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
                ActivityTracker.execute(new LoadCommentsTask(this));
            }
        }
    }

    final void onCommentsLoaded(List<CommentListJsonData> comments, Integer count) {
        this.sectionView.setContentString(String.valueOf(count));
        if (MiscUtils.isEmptyCollection(comments)) {
            // showEmpty also posts "0" as the content text after the count posted above, so an
            // empty list always shows 0.
            this.sectionView.showEmpty();
        } else {
            // Posted through postOnUiThread with this fragment and the loaded list.
            ActivityTracker.postOnUiThread(new CommentListUpdater(this, comments));
        }
    }

    @Override
    public String getStatName() {
        return "用户最新回复";
    }

}
