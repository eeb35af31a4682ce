/*
 * Topics section of a profile page, shown as a UserTopicListView whose refresh calls reload.
 * reload shows the empty state when there is no id. Otherwise it sets the loading flag, shows
 * loading, and runs TopicListLoader in the background. The loader calls onTopicsLoaded, which sets
 * the header count and either shows the empty state or posts a TopicListUpdater. The loader clears
 * the flag when it ends.
 */
package cn.callalin.android.saturn.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

public class UserTopicFragment extends UserBaseFragment {
    UserSectionView listView;
    boolean loading;

    public static UserTopicFragment newInstance(String callalinId) {
        Bundle bundle = new Bundle();
        bundle.putString("__callalin_id__", callalinId);
        UserTopicFragment userTopicsFragment = new UserTopicFragment();
        userTopicsFragment.setArguments(bundle);
        return userTopicsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restoreCallalinId(savedInstanceState);
        // listView must be assigned before refresh below, because reload does nothing while
        // listView is null.
        listView = new UserTopicListView(this, getContext());
        listView.setTitleString("话题");
        listView.showEmpty();
        // Starts the first load. If UserCenterFragment then calls reload while this load is still
        // running, the loading flag turns that call into a no-op.
        listView.refresh();
        return listView;
    }

    public void reload() {
        if (listView != null) {
            if (MiscUtils.isEmpty(callalinId)) {
                listView.showEmpty();
                return;
            }
            // A reload that arrives during a load is dropped, not queued, and is not retried once
            // the load ends.
            if (loading) return;
            loading = true;
            listView.showLoading();
            ActivityTracker.execute(new TopicListLoader(this));
        }
    }

    /**
     * Runs on the loader's worker thread. A count of 5 is shown as "5", while a null count goes
     * through String.valueOf(Object) and is shown as "null".
     */
    final void onTopicsLoaded(List<TopicListJsonData> topics, Integer count) {
        listView.setContentString(String.valueOf(count));
        // A null or empty list shows the empty state. Otherwise the rows are rebuilt by posting to
        // the UI thread.
        if (MiscUtils.isEmptyCollection(topics)) {
            listView.showEmpty();
        } else {
            ActivityTracker.postOnUiThread(new TopicListUpdater(this, topics));
        }
    }

    @Override
    public String getStatName() {
        return "用户最新话题";
    }
}
