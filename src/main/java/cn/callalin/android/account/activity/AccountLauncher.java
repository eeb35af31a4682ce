package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * Static entry points into the account screens. Methods that take a request code start the screen
 * for a result, so the caller gets it back in onActivityResult.
 */
public class AccountLauncher {

    /**
     * 跳转到登录界面，并且等待结果返回
     */
    public static void openLoginForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginSSOActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入账号安全页面
     */
    public static void openAccountSafe(Activity activity) {
        Intent intent = new Intent(activity, AccountSafeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 通用注册界面
     *
     * @param activity    发起页面
     * @param checkType   验证类型
     * @param requestCode 请求码
     * @param val         来源
     */
    public static void startRegister(Activity activity,
                                     CheckType checkType,
                                     int requestCode,
                                     String val) {
        // The source string travels in the intent as "from", next to the check type.
        RegisterActivity.Builder registerBuilder = new RegisterActivity.Builder(activity);
        registerBuilder.setCheckType(checkType).setFrom(val);
        Intent intent = registerBuilder.build();
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 通用登录界面
     *
     * @param activity    发起页面
     * @param checkType   验证类型
     * @param requestCode 请求码
     * @param val         来源
     */
    public static void startLogin(Activity activity,
                                  CheckType checkType,
                                  int requestCode,
                                  String val) {
        // Built the same way as startRegister, but it opens the login screen.
        LoginActivity.Builder builder = new LoginActivity.Builder(activity);
        builder.setCheckType(checkType).setFrom(val);
        Intent intent = builder.build();
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入更换手机号码页面
     */
    public static void openChangePhone(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入更换密码页面
     */
    public static void openChangePassword(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 查找回用户密码页面
     */
    public static void openForgotPassword(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入手机短信验证页面
     */
    public static void openPhoneValidation(Activity activity, int requestCode) {
        // The response is created locally with CheckType.TRUE, so no server check result is needed
        // before the screen opens.
        ValidationActivity.Builder builder = new ValidationActivity.Builder(activity);
        builder.setTip("验证手机后，你可以直接设置密码");
        builder.setTitle("验证手机");
        CheckSmsResponse smsResponse = new CheckSmsResponse();
        smsResponse.setCheckType(CheckType.TRUE);
        builder.setResponse(smsResponse);
        builder.setMode(ValidationActivity.MODE_MOBILE);
        activity.startActivityForResult(builder.build(), requestCode);
    }

    /**
     * qq登录
     *
     * @param requestCode  请求码
     * @param val          来源
     */
    public static void loginWithQq(Activity activity,
                                   CheckType checkType,
                                   int requestCode,
                                   String val) {
        // The check type and request code are handed to QqLoginListener. Authorization finishes
        // asynchronously, so this method returns before any login result exists.
        Platform platform = ShareSDK.getPlatform(activity, QZone.NAME);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new QqLoginListener(val, activity, checkType, requestCode));
        platform.authorize();
    }

    /**
     * Copies the QZone profile from the platform's local store into a "qq-space" login request.
     * The avatar set here can be replaced twice: first by "iconQQ" below, then by "figureurl_qq_2"
     * in QqLoginListener.
     */
    static ThirdLoginRequest buildThirdLoginRequest(Platform platform) {
        PlatformDb db = platform.getDb();
        ThirdLoginRequest loginRequest = new ThirdLoginRequest();
        loginRequest.setThirdParty("qq-space");
        loginRequest.setOpenId(db.getUserId());
        // This default is kept only when "iconQQ" is empty or missing.
        loginRequest.setAvatar(db.getUserIcon());

        String avatar = db.get("iconQQ");
        if (MiscUtils.isNotEmpty(avatar)) {
            // 头像地址以 /40 结尾时换成 /100
            if (avatar.endsWith("/40")) {
                // Drops the last 3 characters and appends "/100", so "a/b/40" becomes "a/b/100".
                // Any other ending is used unchanged.
                avatar = avatar.substring(0, avatar.length() - 3) + "/100";
            }
            loginRequest.setAvatar(avatar);
        }

        loginRequest.setGender(db.getUserGender());
        loginRequest.setNickname(db.getUserName());
        loginRequest.setBirthday(db.get("birthday"));
        loginRequest.setDescription(db.get("description"));
        loginRequest.setHomePage(db.get("snsUserUrl"));
        return loginRequest;
    }

    /**
     * Runs ThirdLoginTask through ActivityTracker.execute. The check type is passed on for the
     * bind-phone screen that opens when the account is not yet bound.
     */
    static void submitThirdLogin(Activity activity,
                                  ThirdLoginRequest request,
                                  final CheckType verify,
                                  int requestCode) {
        LogUtils.i("jdoe", "开始提交第三方数据至服务器");
        ActivityTracker.execute(new ThirdLoginTask(request,
                verify,
                activity,
                requestCode));
    }
}
