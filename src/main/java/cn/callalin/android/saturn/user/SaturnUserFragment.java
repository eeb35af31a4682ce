package cn.callalin.android.saturn.user;

import android.os.Bundle;

/**
 * The community part of a user's profile (album, topics, and on one's own profile the replies), as
 * the user module shows it.
 */
public class SaturnUserFragment extends UserCenterFragment {

    public static SaturnUserFragment newInstance(String callalinId) {
        Bundle bundle = new Bundle();
        bundle.putString("__callalin_id__", callalinId);
        SaturnUserFragment fragment = new SaturnUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
