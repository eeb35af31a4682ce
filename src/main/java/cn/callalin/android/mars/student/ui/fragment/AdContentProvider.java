/*
 * Supplies the custom entry that AdLoadListener adds to the ad carousel. It builds a CustomAdView
 * on the hosting fragment's activity while that activity is usable.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.zenranix.jiakao.android.core.ui.CustomAdView;

class AdContentProvider extends AdView.ViewProvider {
    final AdLoadListener outerListener;

    AdContentProvider(AdLoadListener listener) {
        this.outerListener = listener;
    }

    @Override
    public View createNewView() {
        // A detached fragment or a finishing activity falls back to the context from
        // ActivityTracker, so the view is still built after the screen goes away.
        if (outerListener.outerFragment.getActivity() == null || outerListener.outerFragment.getActivity().isFinishing()) {
            return new CustomAdView(ActivityTracker.getContext());
        }
        return new CustomAdView(outerListener.outerFragment.getActivity());
    }
}
