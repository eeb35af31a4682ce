/*
 * Shows the basic profile block of the user center: avatar, name, gender, a login prompt and an
 * optional Saturn header fragment. onCreateView reads the params from saved state or arguments and
 * registers EventBus and a profile-change receiver, which stay registered until onDestroyView.
 * refresh is the central renderer. A page with no callalin id shows the signed-in user; otherwise
 * it shows the params' data at once and starts UserInfoLoader to fetch the full profile. Panel
 * updates go through updateUserPanel, which posts LoginInfoUpdater to the UI thread and lets it
 * report loaded users to the UserCenterListener.
 */
package cn.callalin.android.user.center;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.api.data.list.ImageListJsonData;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.usercenter.jiaxiao.UserCenterJiaxiaoHeader;
import cn.callalin.android.saturn.user.UserHostModeBar;
import cn.callalin.android.user.R;
import cn.callalin.android.user.config.ProfileParams;
import cn.callalin.android.user.config.UserCenterListener;
import cn.callalin.android.user.data.UserInfo;
import cn.callalin.android.user.event.EventBusHelper;
import cn.callalin.android.user.event.LoginEvent;
import cn.callalin.android.user.event.LogoutEvent;
import cn.callalin.android.user.view.ScaleBackgroundContainer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

@ContentView(resName = "user__base_info")
public class UserInfoFragment extends BaseUserFragment {
	private View levelCreditLayout;
	@ViewById
	ImageView userAvatar;
	@ViewById
	TextView userName;
	ImageView genderIcon;
	@ViewById
	View loginPanel;
	@ViewById
	View noLoginPanel;
	@ViewById
	private TextView userLevel;
	@ViewById
	private TextView userScore;
	ProfileParams userConfig;
	UserCenterListener listener;

	private BroadcastReceiver profileChangeReceiver = new ProfileChangeReceiver(this);

	/**
	 * Login events matter only on the own page, which then re-renders with the new account.
	 */
	public void onEvent(LoginEvent loginEvent) {
		if (isSelf()) {
			refresh();
		}
	}


	public void onEvent(LogoutEvent logoutEvent) {
		if (isSelf()) {
			// The stored profile is replaced by a fresh UserInfo, so reads such as the avatar in
			// showAvatar no longer return the logged-out user's data.
			userConfig.setUserInfo(new UserInfo());
			refresh();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes both registrations made in onCreateView.
		EventBusHelper.unregister(this);
		ActivityTracker.getContext().unregisterReceiver(profileChangeReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved state is preferred over arguments because onSaveInstanceState copies the current
		// params into it.
		if (savedInstanceState != null) {
			userConfig = ProfileParams.fromBundle(savedInstanceState);
		} else {
			userConfig = ProfileParams.fromBundle(getArguments());
		}
		EventBusHelper.register(this);
		ActivityTracker.getContext().registerReceiver(profileChangeReceiver, new IntentFilter("cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED"));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String getStatName() {
		return null;
	}

	private void initViews() {
		// Both views are found by id; refresh needs levelCreditLayout and LoginInfoUpdater sets
		// genderIcon.
		levelCreditLayout = getView().findViewById(R.id.user_level_credit_layout);
		genderIcon = (ImageView) getView().findViewById(R.id.iv_gender);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (userConfig != null) {
			outState.putAll(userConfig.toBundle());
		}
	}


	/**
	 * Returns a header for the params' callalin id. If that id is empty, the header is for the
	 * signed-in user on the own page; otherwise the result is null, which refresh treats as
	 * nothing to show.
	 */
	private Fragment createSaturnFragment() {
		final UserCenterJiaxiaoHeader header;
		if (MiscUtils.isEmpty(userConfig.getUserInfo().getCallalinId())) {
			if (isSelf()) {
				AuthUser authUser = AccountManager.getInstance().getCurrentUser();
				if (authUser != null) {
					header = new UserCenterJiaxiaoHeader();
					header.setCallalinId(authUser.getCallalinId());
				} else {
					header = null;
				}
			} else {
				header = null;
			}
		} else {
			header = new UserCenterJiaxiaoHeader();
			header.setCallalinId(userConfig.getUserInfo().getCallalinId());
		}
		return header;
	}


	@AfterViews
	public void afterViews() {
		// initViews must run first, since refresh below uses the views it looks up.
		initViews();
		ScaleBackgroundContainer scaleBackground = (ScaleBackgroundContainer) getView().findViewById(R.id.container);
		scaleBackground.setBackgroundId(userConfig.getBackgroundId());
		getView().requestLayout();
		/** 查看用户头像逻辑 */
		userAvatar.setClickable(true);
		userAvatar.setOnClickListener(new AvatarClickListener(this));
		refresh();
	}


	final void showAvatar() {
		String avatarUrl = userConfig.getUserInfo().getAvatar();
		AuthUser authUser = AccountManager.getInstance().getCurrentUser();
		// The own page opened without a user shows the signed-in user, whose avatar the params don't hold.
		if (MiscUtils.isEmpty(avatarUrl) && MiscUtils.isEmpty(getCallalinId()) && isSelf() && authUser != null) {
			// Prefers the large avatar and falls back to the normal one when it is empty.
			avatarUrl = MiscUtils.isEmpty(authUser.getLargeAvatar()) ? authUser.getAvatar() : authUser.getLargeAvatar();
		}
		// With no avatar URL the click does nothing; otherwise a one-image list opens at index 0,
		// using the same image data for both list and detail.
		if (!MiscUtils.isEmpty(avatarUrl)) {
			ImageListJsonData imageListJsonData = new ImageListJsonData();
			imageListJsonData.setUrl(avatarUrl);
			ImageData imageData = new ImageData();
			imageData.setList(imageListJsonData);
			imageData.setDetail(imageListJsonData);
			List<ImageData> list = new ArrayList<ImageData>();
			list.add(imageData);
			ShowPhotoActivity.startWithImageList(0, list);
		}
	}

	/**
	 * 未登录时点击登录按钮，发起登录
	 */
	@Click
	public void btnLoginClicked() {
		AccountManager.getInstance().login(getActivity(), CheckType.TRUE, 0, "个人中心");
	}


	/**
	 * Builds new options on each call: memory and disk caching, corners rounded by 70dp, and the
	 * default avatar while loading.
	 */
	static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(MiscUtils.dipToPx(70)))
				.showImageOnLoading(R.drawable.user__default_avatar)
				.build();
	}

	/**
	 * A null user shows the login prompt only on the own page and leaves another user's page
	 * unchanged. A real user is rendered by LoginInfoUpdater on the UI thread, so UserInfoLoader's
	 * task can call this.
	 */
	final void updateUserPanel(final AuthUser authUser, final boolean isSelf, final boolean notifyListener) {
		if (authUser == null) {
			if (isSelf) {
				noLoginPanel.setVisibility(View.VISIBLE);
				loginPanel.setVisibility(View.INVISIBLE);
			}
		} else {
			LogUtils.v("userCenterLib", "user:" + authUser.getCallalinId());
			ActivityTracker.postOnUiThread(new LoginInfoUpdater(this, notifyListener, authUser));
		}
	}

	public void refresh() {
		// Events and broadcasts can arrive while no view exists; then nothing is rendered.
		if (getView() == null) {
			return;
		}
		AuthUser authUser = AccountManager.getInstance().getCurrentUser();
		/** 控制是否显示自己个人中心的时候的模拟个人模式 */
		UserHostModeBar hostModeBar = (UserHostModeBar) getView().findViewById(R.id.saturn_host_mode_bar);
		// The host mode bar shows only when the own page has a signed-in user.
		if (isSelf() && authUser != null) {
			hostModeBar.setVisibility(View.VISIBLE);
		} else {
			hostModeBar.setVisibility(View.GONE);
		}
		/** 渲染用户信息 */
		if (MiscUtils.isEmpty(getCallalinId())) {
			// No callalin id means the signed-in user is shown and the listener is told about it;
			// if nobody is signed in, the own page gets the login prompt.
			updateUserPanel(AccountManager.getInstance().getCurrentUser(), isSelf(), true);
		} else {
			// The params' data is shown at once without notifying the listener; UserInfoLoader
			// then fetches the full profile and renders it.
			updateByConfig();
			ActivityTracker.execute(new UserInfoLoader(this));
		}
		/** 渲染自定义Fragment，如有 */
		final Fragment saturnFragment = createSaturnFragment();
		View container = getView().findViewById(R.id.custom_fragment_container);
		// Hidden on a signed-out own page, and whenever createSaturnFragment returns null, for
		// example an own page with empty params and no signed-in user.
		boolean shouldShowSaturnFragment = !(isSelf() && authUser == null);
		shouldShowSaturnFragment = shouldShowSaturnFragment && saturnFragment != null;
		if (shouldShowSaturnFragment) {
			// State loss is allowed because refresh also runs from events and broadcasts, possibly
			// after the state is saved, where a plain commit would throw.
			getChildFragmentManager().beginTransaction().replace(R.id.custom_fragment_container, saturnFragment).commitAllowingStateLoss();
			container.setVisibility(View.VISIBLE);
		} else {
			container.setVisibility(View.GONE);
		}
		/** 渲染等级、积分 */
		boolean showLevelPanel = (container.getVisibility() == View.VISIBLE) ? true : false;
		levelCreditLayout.setVisibility(showLevelPanel ? View.GONE : View.INVISIBLE);
	}


	private void updateByConfig() {
		// Builds an AuthUser from the params only to reuse updateUserPanel; passing false for
		// notifyListener keeps this early user from reaching the listener.
		AuthUser authUser = new AuthUser();
		authUser.setAvatar(userConfig.getUserInfo().getAvatar());
		authUser.setNickname(userConfig.getUserInfo().getNickName());
		authUser.setCallalinId(getCallalinId());
		authUser.setGender(userConfig.getUserInfo().getGender());

		updateUserPanel(authUser, false, false);
	}


	final boolean isValidCallalinId(String callalinId) {
		// Accepts only non-null ids of exactly 40 characters; UserInfoLoader uses it to decide
		// whether to show an API error.
		return callalinId != null && callalinId.length() == 40;
	}

	final void showErrorAndFinish(String defaultTitle) {
		DialogHelper.showToast(defaultTitle);
		// The toast shows in every case, but the own page is never finished, and a detached
		// fragment has no activity to finish.
		if (getActivity() == null || isSelf()) {
			return;
		} else {
			getActivity().finish();
		}
	}

	/**
	 * UserCenterFragment sets this before committing the fragment; LoginInfoUpdater calls it when
	 * a loaded user should be reported.
	 */
	public void setListener(UserCenterListener listener) {
		this.listener = listener;
	}

	@Override
	public ProfileParams getProfileParams() {
		return userConfig;
	}
}
