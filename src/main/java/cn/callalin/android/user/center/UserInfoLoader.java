/*
 * Started by UserInfoFragment.refresh through ActivityTracker.execute when the page has a callalin
 * id. It fetches that user with UserApi and renders it via updateUserPanel, telling the listener.
 * Each failure is printed, and every one except an ApiException for a malformed id also shows a
 * toast and closes another user's page.
 */
package cn.callalin.android.user.center;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.user.api.UserApi;
import cn.callalin.android.user.data.UserInfo;

/**
 * Loads the profile by callalin id and stores it in the config, so a saved instance state restores
 * it. Specific exceptions are caught before Exception.
 */
class UserInfoLoader implements Runnable {
	final UserInfoFragment fragment;


	UserInfoLoader(UserInfoFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			AuthUser user = new UserApi().getUserByCallalinId(fragment.getCallalinId());
			// The large avatar is stored as the avatar, so showAvatar later opens the bigger
			// image.
			fragment.userConfig.setUserInfo(new UserInfo(user.getCallalinId(), user.getLargeAvatar(),
					user.getNickname(), user.getGender()));
			// notifyListener is true, so UserCenterFragment.onUserLoaded receives the fetched
			// user.
			fragment.updateUserPanel(user, false, true);
		} catch (InternalException e) {
			e.printStackTrace();
			fragment.showErrorAndFinish("暂时无法查看");
		} catch (ApiException e) {
			e.printStackTrace();
			// An API error is shown only for a well-formed id; for any other id it is dropped and
			// the page stays open.
			if (fragment.isValidCallalinId(fragment.getCallalinId())) {
				fragment.showErrorAndFinish(e.getMessage());
			}
		} catch (HttpException e) {
			e.printStackTrace();
			fragment.showErrorAndFinish("网络超时");
		} catch (Exception e) {
			e.printStackTrace();
			fragment.showErrorAndFinish("暂无法查看");
		}
	}
}
