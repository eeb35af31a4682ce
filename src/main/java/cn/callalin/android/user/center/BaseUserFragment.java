package cn.callalin.android.user.center;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.user.config.ProfileParams;

/**
 * Base of the user centre's fragments: whose page they show comes from their ProfileParams.
 */
public abstract class BaseUserFragment extends BaseFragment {

    public abstract ProfileParams getProfileParams();

    /**
     * The id of the user the page shows; empty on the signed-in user's own page opened without one.
     */
    public String getCallalinId() {
        ProfileParams params = getProfileParams();
        if (params == null || params.getUserInfo() == null) {
            return null;
        }
        return params.getUserInfo().getCallalinId();
    }

    /**
     * 是否为当前登录用户自己的页面
     */
    public boolean isSelf() {
        ProfileParams params = getProfileParams();
        return params != null && params.isCurrentUser();
    }
}
