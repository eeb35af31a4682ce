/*
 * Shows the mock-exam entrance. It displays the current user, or a placeholder, along with exam
 * rules derived from the saved exam type, the subject style and the car style. onViewLoad
 * registers a login broadcast receiver, and onDestroy unregisters it. A successful login saves the
 * account nickname, redraws the user area and slides the login panel out. Starting the exam swaps
 * the content for a loading view and sets examStarted, which makes the back action do nothing,
 * then runs LoginExamThread with a callback.
 */
package com.zenranix.jiakao.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.ui.RabbitLoadingView;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.LoginHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ExamLogin extends SubjectPageActivity implements View.OnClickListener {

    View loginPanel;
    boolean loggingIn;
    boolean examStarted;
    private BroadcastReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.exam_entrance;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View rootView) {
        // The receiver is registered before the UI is built, and it must stay paired with the
        // unregister call in onDestroy.
        registerLoginReceiver();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LoginToastRunnable is posted with a 100 ms delay after every resume.
        ActivityTracker.postDelayed(new LoginToastRunnable(this), 100L);
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.getBroadcastManager().unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void registerLoginReceiver() {
        receiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGIN_CANCELED");
        ActivityTracker.getBroadcastManager().registerReceiver(receiver, filter);
    }

    /**
     * Both actions clear loggingIn. Only a successful login copies the account nickname into the
     * saved user settings and refreshes the screen.
     */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                loggingIn = false;
                MyApplication.getInstance().getUserSettings().setNickname(AccountManager.getInstance().getCurrentUser().getNickname());
                MyApplication.getInstance().getUserSettings().save();
                refreshUserInfo();
                hideLoginPanel();
            } else if ("cn.callalin.android.account.ACTION_LOGIN_CANCELED".equals(action)) {
                loggingIn = false;
            }
        }
    }

    private void initUI() {
        // The shared header is hidden. This screen uses its own title view and back button
        // instead.
        findViewById(R.id.common_header).setVisibility(View.GONE);
        TextView titleTextView = (TextView) findViewById(R.id.title_view);
        titleTextView.setText(String.format("%s模拟考试", AppHelper.currentKemuStyle().getKemuName()));
        refreshUserInfo();
        showExamInfo();
        findViewById(R.id.exam_top_back).setOnClickListener(this);

    }

    /**
     * Does nothing when loginPanel is null. The end listener is attached right after the animation
     * starts.
     */
    private void hideLoginPanel() {
        if (loginPanel != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_left_out);
            loginPanel.startAnimation(animation);
            animation.setAnimationListener(new LoginAnimationEndListener(this));
        }

    }

    /**
     * Maps the saved exam type to the duration, points per question and pass mark. Types 0–2
     * depend on the subject: KEMU_1 gives 45 minutes at 1 point, and any other subject gives 30
     * minutes at 2 points. Type 3 gives 30/2/90; types 4, 5 and 7 give 60/1/80; type 6 gives
     * 90/1/90; any other type gives 60/1/90. For example, type 4 produces "60分钟" and "80分".
     */
    private ExamInfo buildExamInfo() {
        ExamInfo result = new ExamInfo();
        int examTime = 90;
        int score = 1;
        int passLine = 90;
        int currentProgress = MyApplication.getInstance().getUserSettings().getExamType();
        KemuStyle style = AppHelper.currentKemuStyle();

        if (currentProgress >= 0 && currentProgress <= 2) {
            examTime = style == KemuStyle.KEMU_1 ? 45 : 30;
            score = style == KemuStyle.KEMU_1 ? 1 : 2;
            passLine = 90;
        } else if (currentProgress == 3) {
            examTime = 30;
            score = 2;
            passLine = 90;
        } else if (currentProgress == 4) {
            examTime = 60;
            score = 1;
            passLine = 80;
        } else if (currentProgress == 5) {
            examTime = 60;
            score = 1;
            passLine = 80;
        } else if (currentProgress == 6) {
            examTime = 90;
            score = 1;
            passLine = 90;

        } else if (currentProgress == 7) {
            examTime = 60;
            score = 1;
            passLine = 80;
        } else {
            examTime = 60;
            score = 1;
            passLine = 90;
        }
        result.examTime = examTime + "分钟";
        result.score = score;
        result.passLine = passLine + "分";
        CarStyle carStyle = AppHelper.currentCarStyle();
        String licenseType = carStyle.getLicenseType();
        // A non-empty license type is added after a dash, so style name "X" with license "Y" gives
        // "X-Y". An empty license type adds nothing.
        String suffix = MiscUtils.isNotEmpty(licenseType) ? "-" + licenseType : licenseType;
        result.carType = carStyle.getStyleName() + suffix;
        return result;
    }

    private void showExamInfo() {

        ExamInfo examInfo = buildExamInfo();
        TextView carTypeView = (TextView) findViewById(R.id.exam_car_type);
        TextView examTimeView = (TextView) findViewById(R.id.exam_time);
        TextView passLineView = (TextView) findViewById(R.id.exam_pass_line);
        TextView tipsTextView = (TextView) findViewById(R.id.exam_tips_text);
        carTypeView.setText(examInfo.carType);
        examTimeView.setText(examInfo.examTime);
        passLineView.setText(examInfo.passLine);
        CarStyle style = AppHelper.currentCarStyle();
        // Freight and passenger car styles show a fixed tip. All other styles fill the tip with
        // the points per question and the pass mark text.
        if (style == CarStyle.HUO_YUN || style == CarStyle.KE_YUN) {
            String tips = getResources().getString(R.string.exam_login_tips_huoyun);
            tipsTextView.setText(tips);
        } else {
            String tips = getResources().getString(R.string.exam_login_tips_normal, examInfo.score, examInfo.passLine);
            tipsTextView.setText(tips);
        }
        findViewById(R.id.exam_start_btn).setOnClickListener(this);
    }

    private class ExamInfo {
        String carType;
        String examTime;
        String passLine;
        int score;
    }

    private void refreshUserInfo() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        ImageView iv = (ImageView) findViewById(R.id.user_image);
        TextView tv = (TextView) findViewById(R.id.user_name_text);
        if (user == null) {
            UserSettings userSettings = MyApplication.getInstance().getUserSettings();
            int imageId = userSettings.getNoUserImageId();
            // If no valid placeholder has been saved yet, one of the two drawables is picked from
            // the current time modulo 2 and saved, so the same placeholder comes back on later
            // visits. For example, an even millisecond value picks the first drawable.
            if (imageId != R.drawable.jiakao_exam_no_user_1_bg && imageId != R.drawable.jiakao_exam_no_user_2_bg) {
                int[] ids = {R.drawable.jiakao_exam_no_user_1_bg, R.drawable.jiakao_exam_no_user_2_bg};
                long time = System.currentTimeMillis();
                int index = (int) (time % 2);
                imageId = ids[index];
                userSettings.setNoUserImageId(imageId);
                userSettings.save();
            }
            iv.setImageResource(userSettings.getNoUserImageId());
            // With no user, both the sub-text and the hidden view start a login. With a user,
            // those click listeners are cleared further down.
            View addPic = findViewById(R.id.user_name_sub_text);
            addPic.setOnClickListener(this);
            View view = findViewById(R.id.hidden_view);
            view.setOnClickListener(this);
            tv.setText(MyApplication.getInstance().getUserSettings().getNickname());
        } else {
            AppUtils.getImageLoader().displayImage(user.getAvatar(), iv, getDisplayImageOptions());
            ExamRecord latestRecord = PracticeDao.getLatestExamRecord(AppHelper.currentKemuStyle());
            TextView textView = (TextView) findViewById(R.id.user_name_sub_text);
            if (latestRecord == null) {
                textView.setText("您没有考试过哦");
            } else {
                // For example, a result of 92 shows "最新考试战绩 ：92分 " followed by the used time.
                textView.setText(String.format("最新考试战绩 ：%d分 %s", latestRecord.getResult(), latestRecord.getUsedTime()));
                textView.setAlpha(1.0f);
            }
            textView.setOnClickListener(null);
            findViewById(R.id.user_name_sub_text_image).setVisibility(View.GONE);
            findViewById(R.id.hidden_view).setOnClickListener(null);
            tv.setText(user.getNickname());
        }
    }

    /**
     * All content-panel children are removed before the loading view is added. examStarted is set
     * before the thread starts, so the back action is already blocked while questions load.
     */
    private void startExam(QuestionDataCallback callback) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content_panel);
        RabbitLoadingView view = new RabbitLoadingView(this);
        layout.removeAllViews();
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        examStarted = true;
        new LoginExamThread(this, callback).start();
    }

    interface QuestionDataCallback {
        void onQuestionData(QuestionDataList data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_top_back:
            case R.id.exam_login_top_back:
                doButtonLeft();
                break;
            case R.id.exam_start_btn:
                AppHelper.onEvent(buildEventNameOneOrFour("模拟考试-优先考未做题"));
                startExam(new LoginExamCallback(this));
                break;
            case R.id.exam_not_login_btn:
                hideLoginPanel();
                break;
            case R.id.user_name_sub_text:
            case R.id.hidden_view:
                // loggingIn stays true until the receiver sees the logged-in or canceled
                // broadcast.
                loggingIn = true;
                LoginHelper.login(this);
                break;
        }
    }


    private DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // A corner radius of 1000 rounds the avatar strongly. The options also cache the image in
        // memory and on disk.
        builder.displayer(new RoundedBitmapDisplayer(1000));
        return builder.build();
    }

    @Override
    protected void doButtonLeft() {
        // Once the exam has started, the back action is ignored.
        if (!examStarted) {
            super.doButtonLeft();
        }
    }

    @Override
    public String getPageName() {
        return "考试选择界面";
    }
}
