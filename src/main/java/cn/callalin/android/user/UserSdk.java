/*
 * Entry point of the user module. init sets up login broadcast handling, the debug account host,
 * the IM client, ShareSDK and the two URL starters. The static start methods open the profile and
 * edit-profile screens. The editable flag is shared with both URL starters, which copy it into the
 * ProfileParams they build.
 */
package cn.callalin.android.user;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.user.activity.EditProfileActivity;
import cn.callalin.android.user.activity.UserProfileActivity;
import cn.callalin.android.user.config.ProfileExtras;
import cn.callalin.android.user.config.ProfileParams;
import cn.callalin.android.user.event.LoginStateManager;
import cn.sharesdk.framework.ShareSDK;

public class UserSdk {

    /**
     * Read by both URL starters each time they build ProfileParams, so a change affects only
     * profiles opened after it.
     */
    static boolean editable = true;

    /**
     * 初始化用户模块。
     */
    public static void init() {
        LoginStateManager.getInstance().init();
        AccountConfig.init();
        MuImClient.init(ActivityTracker.getContext());
        ShareSDK.initSDK(ActivityTracker.getContext());
        registerStarter();
    }

    private static void registerStarter() {
        UrlDispatcher.register("http://user.nav.example/user/detail", new UserProfileUrlStarter());
        UrlDispatcher.register("http://saturn.nav.example/user/detail", new UserDetailUrlStarter());
    }

    public static void startUserProfile(Activity activity, ProfileParams params, ProfileExtras extras) {
        UserProfileActivity.launch(activity, params, extras);
    }

    public static void startEditProfile(Activity activity, ProfileExtras extras) {
        // A null extras is replaced with an empty ProfileExtras so that toBundle can still be
        // called.
        if (extras == null) {
            extras = new ProfileExtras();
        }
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtras(extras.toBundle());
        activity.startActivity(intent);
    }
}
