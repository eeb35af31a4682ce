/*
 * Builds a user's profile page from child fragments. The album and topic sections are always
 * added, and the comments section is added only when viewing one's own profile. onCreateView
 * restores the id, adds the children under fixed tags and runs the transactions at once.
 * onViewCreated then calls reload, which pushes the current id into each child, reloads them, and
 * shows the other-mode spacer only for someone else's profile.
 */
package cn.callalin.android.saturn.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.R;

/**
 * 用户个人中心
 */
public class UserCenterFragment extends UserBaseFragment {
    private ViewGroup root;

    public static UserCenterFragment newInstance(String callalinId) {
        Bundle bundle = new Bundle();
        bundle.putString("__callalin_id__", callalinId);
        UserCenterFragment userCenterFragment = new UserCenterFragment();
        userCenterFragment.setArguments(bundle);
        return userCenterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = (ViewGroup) inflater.inflate(R.layout.saturn__user_default_fragment, null);
        // Must run before the children are created, since each newInstance receives this id.
        restoreCallalinId(savedInstanceState);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.album_container, UserAlbumFragment.newInstance(callalinId), "album")
                .replace(R.id.topic_container, UserTopicFragment.newInstance(callalinId), "topic")
                .commit();
        // Whether the profile is one's own is checked only here for the reply section. A later
        // login or logout neither adds nor removes that child; reload re-checks only the spacer.
        if (isSelf()) {
            getChildFragmentManager().beginTransaction().replace(R.id.reply_container, UserCommentFragment.newInstance(callalinId), "reply").commit();
        }
        // Makes the children exist immediately. Without this, findFragmentByTag in reload would
        // return null and the following calls would throw NullPointerException.
        getChildFragmentManager().executePendingTransactions();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    /**
     * Can be called again after setCallalinId to show another user; it reuses the existing
     * children rather than recreating them.
     */
    public void reload() {
        {
            // Requires onCreateView to have run. Otherwise the lookup finds nothing, and root is
            // still null for the spacer step.
            UserAlbumFragment albumFragment = (UserAlbumFragment) getChildFragmentManager().findFragmentByTag("album");
            albumFragment.setCallalinId(callalinId);
            albumFragment.reload();
        }
        {
            UserTopicFragment topicFragment = (UserTopicFragment) getChildFragmentManager().findFragmentByTag("topic");
            topicFragment.setCallalinId(callalinId);
            topicFragment.reload();
        }
        // The reply child exists only for one's own profile, so it is looked up with a null check.
        if (getChildFragmentManager().findFragmentByTag("reply") != null) {
            UserCommentFragment commentFragment = (UserCommentFragment) getChildFragmentManager().findFragmentByTag("reply");
            commentFragment.setCallalinId(callalinId);
            commentFragment.reload();
        }
        View view = root.findViewById(R.id.other_mode_space);
        // For example, logged in as "AbC" and viewing "abc" counts as self, so the spacer is GONE.
        if (!isSelf()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as UserGuestModeBar: logged in, and the ids match ignoring case. A null callalinId
     * is never self.
     */
    private boolean isSelf() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        return authUser != null && authUser.getCallalinId().equalsIgnoreCase(callalinId);
    }

    @Override
    public String getStatName() {
        return "用户中心社区信息集合";
    }
}
