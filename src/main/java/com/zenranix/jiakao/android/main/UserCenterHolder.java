/*
 * Drives the user-center panel of the sliding menu. The constructor finds the panel's views,
 * routes six click targets to onClick, shows the stored school name and starts a looping ad
 * banner. bindActivity must follow before any click or event: navigation and login use the bound
 * activity, and registering on the EventBus is what delivers the onEvent calls. refresh redraws
 * avatar, nickname, gender, VIP badges, question-bank name and video entry from the current
 * account and the shared UserSettings, and two flags let the LoginEvent handler resume the action
 * that needed a login.
 */
package com.zenranix.jiakao.android.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.SyncManager;
import cn.callalin.android.user.activity.UserProfileActivity;

import com.zenranix.jiakao.android.More;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.SelectCarStyle;
import com.zenranix.jiakao.android.SyncActivity;
import com.zenranix.jiakao.android.VideoManagerActivity;
import com.zenranix.jiakao.android.core.JiakaoUtils;
import com.zenranix.jiakao.android.core.ui.common.CircleImageView;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.event.common.LoginCanceledEvent;
import com.zenranix.jiakao.android.event.common.LoginEvent;
import com.zenranix.jiakao.android.event.common.LogoutEvent;
import com.zenranix.jiakao.android.event.common.UnregisterSelfEvent;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.LoginHelper;
import com.zenranix.jiakao.android.vip.VipUtils;

import de.greenrobot.event.EventBus;

public class UserCenterHolder implements View.OnClickListener {
    /**
     * Shared UserSettings, taken once in the constructor; refresh writes the gender into it and
     * saves.
     */
    private UserSettings settings;
    private Activity activity;
    private View rootView;
    private EventBus eventBus;
    private ImageView headerImage;
    private ImageView genderImage;
    private TextView nickNameText;
    private TextView tikuNameText;
    private CircleImageView headerCircleImage;
    /**
     * Package-visible so UserCenterAdListener can show or hide the ad area.
     */
    View adContentView;

    /**
     * activity and eventBus stay null until bindActivity, so that call must come before any click,
     * startActivity or sync.
     */
    public UserCenterHolder(View rootView, CircleImageView headerCircleImage) {
        this.rootView = rootView;
        this.headerCircleImage = headerCircleImage;
        this.settings = MyApplication.getInstance().getUserSettings();
        initViews();
    }

    public void bindActivity(Activity activity, EventBus eventBus) {
        this.activity = activity;
        this.eventBus = eventBus;
        // UnregisterSelfEvent undoes this registration.
        eventBus.register(this);
    }

    private void initViews() {
        headerImage = (ImageView) rootView.findViewById(R.id.main_user_center_header_image);
        genderImage = (ImageView) rootView.findViewById(R.id.main_user_center_gender_image);
        nickNameText = (TextView) rootView.findViewById(R.id.main_user_center_nick_name);
        nickNameSubText = (TextView) rootView.findViewById(R.id.main_user_center_nick_name_sub_text);
        tikuNameText = (TextView) rootView.findViewById(R.id.menu_tiku_name);
        TextView videoMenuItem = (TextView) rootView.findViewById(R.id.main_user_center_download_subject_video);
        // The label switches to the video-management text only when the video feature is on and a
        // video has been downloaded; otherwise the layout's text stays.
        if (MyApplication.getInstance().getUserSettings().isVideoFeatureEnabled() && settings.hasDownloadedVideo()) {
            videoMenuItem.setText("视频管理");
        }

        adContentView = rootView.findViewById(R.id.menu_ad_content);
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_content);
        rootView.findViewById(R.id.main_user_center_tiku).setOnClickListener(this);
        rootView.findViewById(R.id.main_user_center_account).setOnClickListener(this);
        rootView.findViewById(R.id.main_user_center_setting).setOnClickListener(this);
        rootView.findViewById(R.id.main_user_center_download_subject_video).setOnClickListener(this);
        rootView.findViewById(R.id.main_user_center_my_school).setOnClickListener(this);
        rootView.findViewById(R.id.main_user_center_sync_panel).setOnClickListener(this);
        updateSchoolName();

        // adContentView is not touched here; UserCenterAdListener shows or hides it once the load
        // reports back.
        loadAd(126, adContainer);
    }

    /**
     * Creates a fresh AdView on every call and stores it in adView for destroy. It then starts
     * loading with a 400 ms item scroll and a fixed aspect ratio. The listener receives this
     * holder so it can reach adContentView.
     */
    private void loadAd(int adId, ViewGroup container) {
        AdOptions.Builder builder = new AdOptions.Builder(adId);
        builder.setAdItemScrollDurationMs(400);
        builder.setAspectRatio(6.404762F);
        adView = new AdView(ActivityTracker.getContext());
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, builder.build(), new UserCenterAdListener(this));

        // Clearing first leaves the new AdView as the container's only child.
        container.removeAllViews();
        container.addView(adView);
    }

    private AdView adView;
    private TextView nickNameSubText;
    /**
     * Set when sync needed a login; both LoginEvent and LoginCanceledEvent clear it.
     */
    private boolean pendingSyncLogin;
    /**
     * Set when the account row started a login. Only a LoginEvent clears it, so a cancelled login
     * leaves it set for the next one.
     */
    private boolean pendingProfileOpen;
    private FrameLayout adContainer;

    /**
     * Releases the AdView created by the latest loadAd.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_user_center_account:
                // When logged out, start a login and remember to open the profile when LoginEvent
                // arrives.
                if (AccountManager.getInstance().getCurrentUser() == null) {
                    LoginHelper.login(activity);
                    pendingProfileOpen = true;
                } else {
                    openProfile();
                }
                break;
            case R.id.main_user_center_tiku:
                startActivity(new Intent(ActivityTracker.getContext(), SelectCarStyle.class));
                AppHelper.onEvent("侧滑个人中心-我的题库（切换题库）");
                break;
            case R.id.main_user_center_my_school: {
                // Opens school selection for a result, with request code 1, seeded with the stored
                // school name.
                JiakaoUtils.startSelectSchoolForResult(activity, 1, settings.getSchoolName());
                AppHelper.onEvent("侧滑个人中心-我的驾校（切换驾校）");
                break;
            }
            case R.id.main_user_center_sync_panel:
                onSyncClick();
                AppHelper.onEvent("侧滑个人中心-同步");
                break;
            case R.id.main_user_center_download_subject_video:
                startActivity(new Intent(ActivityTracker.getContext(), VideoManagerActivity.class));
                AppHelper.onEvent("侧滑个人中心-下载科二科三视频");
                break;
            case R.id.main_user_center_setting:
                startActivity(new Intent(ActivityTracker.getContext(), More.class));
                AppHelper.onEvent("侧滑个人中心-设置");
                break;
        }
    }

    /**
     * Redraws the panel from the current account. When refreshTiku is true it also clears the
     * settings' need-refresh flag, saves, and reloads question data through DataUtils. Login
     * passes true and logout passes false.
     */
    public void refresh(boolean refreshTiku) {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            headerImage.setImageResource(R.drawable.main_user_header_default);
            // Padding swaps with login state: when logged out, headerImage has none and the circle
            // has 1 px; when logged in, headerImage gets 2 dp and the circle none.
            headerImage.setPadding(0, 0, 0, 0);
            headerCircleImage.setPadding(1, 1, 1, 1);
            headerCircleImage.setImageResource(R.drawable.main_user_header_default);
            genderImage.setVisibility(View.GONE);
            nickNameText.setText("立即登录");
            nickNameSubText.setText("登录后可云端同步学习进度");
        } else {
            int p = MiscUtils.dipToPx(2);
            headerImage.setPadding(p, p, p, p);
            headerCircleImage.setPadding(0, 0, 0, 0);
            AppUtils.getImageLoader().displayImage(authUser.getAvatar(), headerImage);
            AppUtils.getImageLoader().displayImage(authUser.getAvatar(), headerCircleImage);
            // Any gender value other than Female is shown and stored as male.
            if (authUser.getGender() == Gender.Female) {
                settings.setGender("女");
                genderImage.setImageResource(R.drawable.jiakao_grzx_girl);
            } else {
                settings.setGender("男");
                genderImage.setImageResource(R.drawable.jiakao_grzx_boy);
            }
            genderImage.setVisibility(View.VISIBLE);

            String nickname = authUser.getNickname();
            // Names longer than 8 characters are cut to 8 plus "...". A 10-character name shows as
            // its first 8 characters followed by "...", while an 8-character name is unchanged.
            if (nickname.length() > 8) {
                nickname = nickname.substring(0, 8) + "...";
            }
            nickNameText.setText(nickname);
            // The sub-text under the nickname shows the best exam score only when logged in; when
            // logged out it keeps the login prompt.
            updateExamScore();
        }
        updateVipVisibility();
        // Persists the gender written above; this runs in both branches.
        settings.save();
        tikuNameText.setText(AppHelper.currentCarStyle().getStyleName());
        if (refreshTiku) {
            settings.setNeedRefreshTiku(false);
            settings.save();
            DataUtils.reloadData();
        }
        // The download-video entry shows only when kemu is 0 and is hidden for any other value.
        if (settings.getKemu() == 0) {
            rootView.findViewById(R.id.sliding_menu_download_video).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.sliding_menu_download_video).setVisibility(View.GONE);
        }
    }

    private void setSubText(String nickname) {
        nickNameSubText.setText(nickname);
    }

    private void updateExamScore() {
        // Gets the best record for the current subject style. A score counts only when the record
        // exists and its result is above 0: a result of 92 gives the mock-exam text with 92, while
        // a null record or 0 gives the no-score message.
        ExamRecord examRecord = PracticeDao.getBestExamRecord(AppHelper.currentKemuStyle());
        int score;
        if (examRecord != null && (score = examRecord.getResult()) > 0) {
            setSubText("全真模拟考试" + score + "分");
        } else {
            setSubText("还没有模拟考试成绩哦！");
        }
    }

    /**
     * 更新vip图标显示侧滑菜单VIP状态
     */
    public void updateVipVisibility() {
        // Both VIP icons show only for a logged-in user who has the VIP feature on and at least 5
        // recent pass scores for the current kemu. With 4 scores, or with no user, both are
        // hidden.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null && settings.isVipFeatureEnabled() && VipUtils.getRecentPassScores(settings.getKemu()).size() >= 5) {
            rootView.findViewById(R.id.main_user_center_vip_image).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.main_user_center_header_vip_image).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.main_user_center_vip_image).setVisibility(View.GONE);
            rootView.findViewById(R.id.main_user_center_header_vip_image).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored school name. setSchoolName below only sets the text, so a later call here
     * shows the stored value again.
     */
    public void updateSchoolName() {
        ((TextView) rootView.findViewById(R.id.main_user_center_school_name)).setText(MyApplication.getInstance().getUserSettings().getSchoolName());
    }

    public void setSchoolName(String schoolName) {
        ((TextView) rootView.findViewById(R.id.main_user_center_school_name)).setText(schoolName);
    }

    /**
     * When logged out, it starts a login flagged for sync. LoginEvent then calls this again, and
     * with a user present it opens SyncActivity.
     */
    public void onSyncClick() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            requireLogin();
        } else {
            startActivity(new Intent(activity, SyncActivity.class));
        }
    }

    private void openProfile() {
        UserProfileActivity.launch(activity, null, null);
    }

    private void requireLogin() {
        // The flag is set before the login starts, so whichever login event follows sees it.
        pendingSyncLogin = true;
        LoginHelper.login(activity);
    }

    private void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Exactly one follow-up runs, checked in this order: first, an automatic sync when syncOnLogin
     * is set and no sync tap is pending, after which syncOnLogin is cleared and saved; otherwise
     * the pending sync tap; otherwise the pending profile open. If the automatic sync runs,
     * pendingProfileOpen stays set. refresh(true) then runs in every case.
     */
    public void onEvent(LoginEvent event) {
        if (MyApplication.getInstance().getUserSettings().isSyncOnLogin() && !pendingSyncLogin) {
            SyncManager.getInstance().startSync(activity);
            MyApplication.getInstance().getUserSettings().setSyncOnLogin(false);
            MyApplication.getInstance().getUserSettings().save();
        } else if (pendingSyncLogin) {
            pendingSyncLogin = false;
            // Re-enters onSyncClick with the new user, which now opens SyncActivity; if no user is
            // set yet, it asks for a login again.
            onSyncClick();
        } else if (pendingProfileOpen) {
            pendingProfileOpen = false;
            openProfile();
        }
        refresh(true);
    }

    /**
     * Redraws the panel as logged out without reloading question data.
     */
    public void onEvent(LogoutEvent event) {
        refresh(false);
    }

    /**
     * Only the sync flag is cleared; pendingProfileOpen survives a cancel.
     */
    public void onEvent(LoginCanceledEvent event) {
        pendingSyncLogin = false;
    }

    /**
     * Stops delivery of all the events above to this holder.
     */
    public void onEvent(UnregisterSelfEvent event) {
        eventBus.unregister(this);
    }
}
