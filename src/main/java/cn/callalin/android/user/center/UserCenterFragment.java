/*
 * Hosts a scrollable user center page. It reads ProfileParams from saved state or arguments, then
 * builds the title bar and nests a UserInfoFragment, an optional custom fragment and a Saturn
 * fragment as children. refreshGuestBar sets titles, bars and panels from whether the page shows
 * the viewer and whether someone is signed in; it runs on creation and on every login or logout
 * broadcast. Scrolling fades the title background in through updateTitleAlpha, and the login
 * receiver stays registered from initContent until onDestroyView.
 */
package cn.callalin.android.user.center;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.user.SaturnUserFragment;
import cn.callalin.android.saturn.user.UserGuestModeBar;
import cn.callalin.android.user.R;
import cn.callalin.android.user.config.ProfileParams;
import cn.callalin.android.user.config.UserCenterListener;

import com.nineoldandroids.view.ViewHelper;

public class UserCenterFragment extends BaseUserFragment implements UserCenterListener {

	/** 页面内容的滚动容器 */
	ScrollView scrollView;
	/** 基础信息Fragment */
	protected UserInfoFragment infoFragment;
	protected View titleBg;
	protected TextView centerTitle;
	protected View leftPanel;
	protected AuthUser currentUser;
	private float scrollThreshold;
	private View topGap;
	private ProfileParams userConfig;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user__center_scroll, null);
	}

	/**
	 * Needs userConfig to be set already, which onViewCreated does first; it then wires the
	 * listeners, adds the child fragments and registers the login receiver.
	 */
	private void initContent(final View view) {
		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		topGap = getView().findViewById(R.id.user_top_gap);
		// From API 19 the title bar is made taller by the status bar height, and topGap fills the
		// status bar area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View titleBar = getView().findViewById(R.id.user__title_bar);
			titleBar.setFitsSystemWindows(false);
			titleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) (MiscUtils.getStatusBarHeight()
							+ getResources().getDimension(R.dimen.core__title_bar_height))));
			topGap.setVisibility(View.VISIBLE);
			topGap.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MiscUtils.getStatusBarHeight()));
		}
		// Scroll distance over which the title fades in, four title bar heights; for example, a
		// 48px bar gives 192px.
		scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.core__title_bar_height) * 4;
		titleBg = getView().findViewById(R.id.user__title_bg);
		centerTitle = (TextView) getView().findViewById(R.id.user__center_tv);
		leftPanel = getView().findViewById(R.id.user__left_panel);
		leftPanel.setOnClickListener(new BackClickListener(this));
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(this));

		/** 没有返回事件 */
		if (!userConfig.isShowBack()) {
			view.findViewById(R.id.user__left_panel).setVisibility(View.INVISIBLE);
		}

		/** 基础信息的Fragment */
		infoFragment = new UserInfoFragment();
		// The child gets the same params as a bundle and reports loaded users back through
		// onUserLoaded.
		infoFragment.setArguments(userConfig.toBundle());
		infoFragment.setListener(this);
		getChildFragmentManager().beginTransaction().
				replace(R.id.user___base_info_container, infoFragment).commit();

		/** 自定义的其他信息展示Fragment */
		final Class<?> otherInfoFragmentClass = userConfig.getOtherInfoFragmentClass();
		// The custom class is created by reflection, so it needs an accessible no-argument
		// constructor; any failure is only printed, and the page goes on without that fragment.
		if (otherInfoFragmentClass != null) {
			try {
				Fragment fragment = (Fragment) otherInfoFragmentClass.newInstance();
				fragment.setArguments(userConfig.getOtherInfoArguments());
				getChildFragmentManager().beginTransaction().
						replace(R.id.user__other_info_container, fragment, "__custom__").
						commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/** Saturn的Fragment */
		if (!isSelf() || (userConfig.isShowSaturnForSelf() && isSelf())) {
			// Always shown on other users' pages, and on the own page only when
			// isShowSaturnForSelf is set; the "__saturn__" tag lets refreshGuestBar find it again.
			getChildFragmentManager().beginTransaction().replace(R.id.user__default_info_container, SaturnUserFragment.newInstance(getCallalinId()), "__saturn__").commit();
		}
		// Runs the queued commits now so refreshGuestBar can find the Saturn fragment by its tag
		// straight away.
		getChildFragmentManager().executePendingTransactions();
		refreshGuestBar(false);

		/** 监听主动登陆登出 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
		filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
		// Paired with unregisterReceiver in onDestroyView; both use ActivityTracker's context.
		ActivityTracker.getContext().registerReceiver(loginOutReceiver, filter);
	}

	/** 根据登录状态刷新各面板 */
	final void refreshGuestBar(boolean reloadFragment) {
		// Broadcasts may call this when no view exists; then nothing is updated.
		if (getView() == null) {
			return;
		}

		AuthUser authUser = AccountManager.getInstance().getCurrentUser();

		/** Saturn的Fragment */
		final SaturnUserFragment fragmentForSaturn = (SaturnUserFragment) getChildFragmentManager().findFragmentByTag("__saturn__");
		if (fragmentForSaturn != null) {
			if (isSelf() && authUser != null) {
				fragmentForSaturn.setCallalinId(getCallalinId());
			} else {
				fragmentForSaturn.setCallalinId(getCallalinId());
			}
			// Only broadcast-triggered calls pass true; the call from initContent skips reloading
			// the fragment it has just added.
			if (reloadFragment) {
				fragmentForSaturn.reload();
			}
		}

		/** 自定义的其他信息展示Fragment */
		View otherInfoContainer = getView().findViewById(R.id.user__other_info_container);
		// The custom fragment's container is shown only on the own page.
		if (isSelf()) {
			otherInfoContainer.setVisibility(View.VISIBLE);
		} else {
			otherInfoContainer.setVisibility(View.GONE);
		}

		/** 右侧面板 */
		ViewGroup rightPanel = (ViewGroup) getView().findViewById(R.id.user__right_panel);

		/** 底栏 */
		UserGuestModeBar guestModeBar = (UserGuestModeBar) getView().findViewById(R.id.guest_mode_bar);
		guestModeBar.setCallalinId(getCallalinId());

		/** 底栏：配置 */
		if (!userConfig.isShowChat()) {
			guestModeBar.hideChatButton();
		}

		/** 标题 */
		if (isSelf()) {
			centerTitle.setText("我的");
		} else {
			centerTitle.setText("TA的资料");
		}

		// The guest bar never shows on the own page; on other pages it follows isShowGuestBar.
		if (isSelf()) {
			guestModeBar.setVisibility(View.GONE);
		} else {
			guestModeBar.setVisibility(userConfig.isShowGuestBar() ? View.VISIBLE : View.GONE);
		}

		// The right panel, which opens the profile editor, appears only on the own page with a
		// signed-in user.
		if (isSelf()) {
			if (authUser != null) {
				rightPanel.setVisibility(View.VISIBLE);
				rightPanel.setOnClickListener(new GuestBarClickListener(this));
			} else {
				rightPanel.setVisibility(View.GONE);
			}
		} else {
			rightPanel.setVisibility(View.GONE);
		}
	}


	/** 根据滚动距离更改导航条透明度 */
	protected void updateTitleAlpha(float shift) {
		// Callers pass the negated scrollY, so a scrolled page gives a negative shift; zero or any
		// positive value resets the title to fully transparent.
		if (shift < 0) {
			shift = Math.abs(shift);
			// Past the threshold, the title is made fully opaque once; later calls see alpha 1 and
			// skip the updates.
			if (shift >= scrollThreshold) {
				if (ViewHelper.getAlpha(titleBg) != 1) {
					ViewHelper.setAlpha(titleBg, 1);
					ViewHelper.setAlpha(topGap, 1);
					centerTitle.setVisibility(View.VISIBLE);
				}
			} else {
				// Linear fade: with a 192px threshold, scrollY 96 gives shift -96, then 96 / 192 =
				// 0.5 alpha, while the text title stays hidden.
				float alpha = shift / scrollThreshold;
				centerTitle.setVisibility(View.GONE);
				ViewHelper.setAlpha(titleBg, alpha);
				ViewHelper.setAlpha(topGap, alpha);
			}
		} else {
			centerTitle.setVisibility(View.GONE);
			ViewHelper.setAlpha(titleBg, 0);
			ViewHelper.setAlpha(topGap, 0);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Saved state is preferred because onSaveInstanceState copies the current params into it.
		if (savedInstanceState != null) {
			userConfig = ProfileParams.fromBundle(savedInstanceState);
		} else {
			userConfig = ProfileParams.fromBundle(getArguments());
		}
		// The page cannot be built without params, so it fails here, before initContent reads
		// them.
		if (userConfig == null) {
			throw new IllegalArgumentException("缺少参数，无法展示用户中心");
		}
		initContent(view);
	}

	@Override
	public void onUserLoaded(AuthUser user) {
		// A null user leaves the last known user in place.
		if (null != user) {
			currentUser = user;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putAll(userConfig.toBundle());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the receiver registration made in initContent.
		ActivityTracker.getContext().unregisterReceiver(loginOutReceiver);
	}

	/**
	 * Created together with the fragment, so the same instance is both registered and
	 * unregistered.
	 */
	private BroadcastReceiver loginOutReceiver = new LoginStateReceiver(this);

	@Override
	public ProfileParams getProfileParams() {
		return userConfig;
	}

	@Override
	public String getStatName() {
		return "个人中心";
	}
}
