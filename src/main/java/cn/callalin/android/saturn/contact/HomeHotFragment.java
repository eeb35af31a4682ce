/*
 * Builds the community home screen: a styled navigation bar, a failure alert tied to the title
 * prompt view, a publish menu on the right panel, and a child list fragment whose adapter carries
 * three header views. afterViews can run again for a new view, so the alert registrar is
 * unregistered before a new one is registered, and onDestroy unregisters the last one. The back
 * button's visibility survives recreation through the saved state, and the ad view is destroyed
 * together with the view.
 */
package cn.callalin.android.saturn.contact;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.controller.HotTopicController;
import cn.callalin.android.saturn.helper.AdLoader;
import cn.callalin.android.saturn.helper.FailureBroadcastRegistrar;
import cn.callalin.android.saturn.helper.PublishMenuController;
import cn.callalin.android.saturn.manager.ScanManager;
import cn.callalin.android.saturn.ui.ClubPager;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.TitlePromptView;
import cn.callalin.android.sdk.advert.ad.AdView;

@ContentView(resName = "saturn__fragment_home_hot")
public class HomeHotFragment extends BaseFragment {
    private AdView adView;
    @ViewById
    private NavigationBarLayout navigationBar;
    @ViewById
    private TitlePromptView titleAlertView;
    private FailureBroadcastRegistrar titleAlertHelper;
    private PublishMenuController navigationBarHelper;

    /**
     * Defaults to true; read from saved state or arguments in onCreate, and written back in
     * onSaveInstanceState.
     */
    private boolean backVisible = true;
    /**
     * False only when onCreate saw neither saved state nor arguments, the one case in which
     * afterViews may force the back button hidden.
     */
    private boolean hasArguments;

    @AfterViews
    public void afterViews() {
        initNavigationBar();
        initListView();

        if (titleAlertHelper != null) {
            titleAlertHelper.unregister();
        }
        titleAlertHelper = new FailureBroadcastRegistrar(getActivity(), titleAlertView);
        titleAlertHelper.register();
        navigationBarHelper = new PublishMenuController(getActivity(), navigationBar, 3);
        ScanManager.getInstance().manualScanOrShowDialog();

        setBackVisible(backVisible);
        // setBackVisible also stores false in backVisible, so after recreation hasArguments is
        // true, the saved false is read back, and the button stays hidden.
        if (!hasArguments && SaturnContext.getApp() == SaturnContext.App.MAI_CHE_BAO_DIAN) {
            setBackVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hasArguments = false;
        // Saved state takes precedence over arguments, so a later setBackVisible call outlives
        // recreation even when the arguments gave a different value.
        if (savedInstanceState != null) {
            backVisible = savedInstanceState.getBoolean("__back_visible__", true);
            hasArguments = true;
        } else if (getArguments() != null) {
            backVisible = getArguments().getBoolean("__back_visible__", true);
            hasArguments = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("__back_visible__", backVisible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (titleAlertHelper != null) {
            titleAlertHelper.unregister();
        }
    }

    private void initNavigationBar() {
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new HomeHotBackListener(this));
        // The right panel reuses the back-image setup with its own listener, then the configured
        // icon replaces the image.
        navigationBar.setDefaultBackImage(navigationBar.getRightPanel(), new HomeHotRightListener(this))
                .setImageResource(SaturnContext.getNavigationRightIcon());

        TextView titleView = navigationBar.setTitle(SaturnContext.getHomeTitle());
        // The dimension is read in pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(SaturnContext.getTitleTextSize()));
        titleView.setTextColor(getResources().getColor(SaturnContext.getTitleTextColor()));
        navigationBar.setBackgroundResource(SaturnContext.getNavigationBarBackground());
    }

    public void setBackVisible(boolean show) {
        backVisible = show;
        // INVISIBLE keeps the panel's space, so the rest of the bar keeps its layout when the back
        // button is hidden.
        navigationBar.getLeftPanel().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void initListView() {
        HotTopicController controller = new HotTopicController();
        // Headers are added before the helper fragment is attached, in this order: ad, club pager,
        // topic title.
        controller.getAdapter().addHeaderView(createAdView());
        controller.getAdapter().addHeaderView(createClubPagerView());
        controller.getAdapter().addHeaderView(createTopicTitleView());
        FetchMoreFragment fragment = controller.getHelper();
        getChildFragmentManager().beginTransaction().replace(R.id.body, fragment).commit();
    }

    private View createTopicTitleView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_home_hot_tipic_title, null);
    }

    private View createClubPagerView() {
        return new ClubPager(getActivity());
    }

    private View createAdView() {
        adView = new AdView(getActivity());
        AdLoader.loadAd(adView);
        return adView;
    }

    final void onRightPanelClick(View v) {
        navigationBarHelper.show(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public String getStatName() {
        return "社区首页";
    }

}
