package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of {@link IndicatorPagerAdapter}. The pager destroys the views of pages far from the
 * current one; the page keeps its view and onCreateView hands the same view back when the page
 * comes back (null the first time, when the subclass inflates its layout).
 */
public abstract class BasePagerFragment extends StatFragment {
    private View pageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (pageView != null && pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        return pageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageView = view;
    }
}
