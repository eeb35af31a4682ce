package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.config.StatNameProvider;

/**
 * A page of a ViewPager whose page statistics follow what the user sees: a pager resumes the pages
 * beside the current one too, so the page counts as shown only while it is resumed and is the
 * pager's current page (its user-visible hint is set).
 */
public abstract class StatFragment extends Fragment implements StatNameProvider {
    private boolean statStarted;

    @Override
    public void onResume() {
        super.onResume();
        updateStat();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateStat();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateStat();
    }

    private void updateStat() {
        boolean shown = isResumed() && getUserVisibleHint();
        if (shown && !statStarted) {
            statStarted = true;
            StatHelper.onPageStart(getActivity(), getStatName());
        } else if (!shown && statStarted) {
            statStarted = false;
            StatHelper.onPageEnd(getActivity(), getStatName());
        }
    }
}
