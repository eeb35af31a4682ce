/*
 * A full-screen editor for posting a comment, or a reply when a reply id is given, under a place
 * token and topic. The static start overloads all end in the nine-argument version, which opens
 * the login flow when no user is signed in and otherwise starts this activity. onCreate reads the
 * colour and close-animation extras, builds the views, reads the reply target and registers an
 * image-change receiver. On send, the text is checked, the keyboard is hidden, a publish request
 * is run through ActivityTracker.execute, and the screen finishes at once without waiting. Start,
 * success and end are announced as local broadcasts that each carry the topic and place token.
 */
package cn.callalin.android.comment.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.request.CommentPublishRequest;
import cn.callalin.android.comment.common.CommentConfig;
import cn.callalin.android.comment.view.ReplyCommentLayout;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

import comment.android.mucang.cn.comment_core.R;

public class ReplyCommentLayoutActivity extends BaseActivity {
    /**
     * Intent extra keys. The three action strings below are sent through the local broadcast
     * manager, and fillIntentData adds the topic and place token to each of them.
     */
    public static final String EXTRA_COMMENT_LIST_JSON_DATA = "__comment_list_jsondata__";
    public static final String EXTRA_REPLY_ID = "__reply_id__";
    public static final String EXTRA_PLACE_TOKEN = "__place_token__";
    public static final String EXTRA_TOPIC = "__topic__";
    public static final String EXTRA_STATUS_BAR_COLOR = "__status_bar_color__";

    /**
     * Resource ids for the closing transition. They are only used when both are positive, so the
     * -1 default means no animation.
     */
    public static final String EXTRA_CLOSE_ENTER_ANIMATION = "__close_enter_animation__";
    public static final String EXTRA_CLOSE_EXIT_ANIMATION = "__close_exit_animation__";

    public static final String ACTION_COMMENT_SUCCESS = "cn.callalin.android.comment.ACTION_COMMENT_SUCCESS";
    public static final String ACTION_COMMENT_START = "cn.callalin.android.comment.ACTION_COMMENT_START";
    public static final String ACTION_COMMENT_END = "cn.callalin.android.comment.ACTION_COMMENT_END";

    ReplyCommentLayout replyCommentLayout;
    /**
     * Is -1 when no reply target was passed, and is sent to the publish request as it is.
     */
    long replyId;
    String placeToken, topic;
    private int statusBarColor;
    private int closeEnterAnimationResId;
    private int closeExitAnimationResId;

    // 处理评论中提交图片的情况：图片变化时更新图片数量角标
    private BroadcastReceiver sendPhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The badge shows how many images the upload layout currently holds.
            if (intent.getAction().equalsIgnoreCase(
                    "cn.callalin.android.saturn.ACTION_IMAGE_CHANGE")) {
                replyCommentLayout.getReplyLayout().setImageSwitchBadge(
                        replyCommentLayout.getImageUploadLayout()
                                .getImageUploadDataList().size());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment__activity_reply_topic);

        // This order matters: initIntent fills statusBarColor before initUIIntent uses it, and
        // initViews sets replyCommentLayout before initOthers registers a receiver that reads it.
        initIntent();
        initUIIntent();
        initViews();
        initParams();
        initOthers();
    }

    private void initUIIntent() {
        setStatusBarColor(statusBarColor);
    }

    private void initIntent() {
        // Is 0 when the extra is absent, and that 0 is passed straight to setStatusBarColor.
        statusBarColor = getIntent().getIntExtra(EXTRA_STATUS_BAR_COLOR, 0);
        closeEnterAnimationResId = getIntent().getIntExtra(EXTRA_CLOSE_ENTER_ANIMATION, -1);
        closeExitAnimationResId = getIntent().getIntExtra(EXTRA_CLOSE_EXIT_ANIMATION, -1);
    }

    /**
     * Overloads without an activity find one through ActivityTracker. A reply id of -1 means no
     * reply target.
     */
    public static void start(String placeToken, String topic) {
        start(-1, placeToken, topic);
    }

    public static void start(String placeToken, String topic, int statusBarColor) {
        start(-1, placeToken, topic, statusBarColor);
    }

    public static void start(Activity activity, String placeToken, String topic) {
        start(activity, -1, placeToken, topic);
    }

    public static void start(Activity activity, long replyId, String placeToken, String topic) {
        start(activity, replyId, placeToken, topic, 0, -1, -1, -1, -1);
    }

    public static void start(Activity activity, String placeToken, String topic, int statusBarColor) {
        start(activity, -1, placeToken, topic, statusBarColor, -1, -1, -1, -1);
    }

    /**
     * Passes a null activity, which the full overload replaces with the current tracked activity.
     * The open-animation ids are only used for the opening transition.
     */
    public static void start(long replyId, CommentConfig commentConfig) {
        start(null, replyId, commentConfig.getPlaceToken(), commentConfig.getTopic(),
                commentConfig.getReplyActivityStatusBarColor(),
                commentConfig.getCloseEnterAnimationResId(), commentConfig.getCloseExitAnimationResId(),
                commentConfig.getOpenEnterAnimationResId(), commentConfig.getOpenExitAnimationResId());
    }

    /**
     * Open-animation ids are applied right after startActivity and are not put in the intent. Only
     * the close ids travel to the new instance. If no user is signed in, only the login flow
     * starts. If no activity can be found, nothing happens.
     */
    public static void start(Activity activity, long replyId, String placeToken, String topic, int statusBarColor, int closeEnterAnimationResId, int closeExitAnimationResId, int openEnterAnimationResId, int openExitAnimationResId) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(ActivityTracker.getCurrentActivity(), CheckType.FALSE, 0, "点评列表回复");
        } else {
            if (activity == null) {
                activity = ActivityTracker.getCurrentActivity();
            }
            if (activity != null) {
                Intent intent = new Intent(activity, ReplyCommentLayoutActivity.class);
                intent.putExtra(EXTRA_REPLY_ID, replyId);
                intent.putExtra(EXTRA_PLACE_TOKEN, placeToken);
                intent.putExtra(EXTRA_TOPIC, topic);
                intent.putExtra(EXTRA_STATUS_BAR_COLOR, statusBarColor);
                intent.putExtra(EXTRA_CLOSE_ENTER_ANIMATION, closeEnterAnimationResId);
                intent.putExtra(EXTRA_CLOSE_EXIT_ANIMATION, closeExitAnimationResId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // Both ids must be positive. For example, enter=-1 with exit>0 takes the else
                // branch, and (0, 0) turns the transition off.
                if (openEnterAnimationResId > 0 && openExitAnimationResId > 0) {
                    activity.overridePendingTransition(openEnterAnimationResId, openExitAnimationResId);
                } else {
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * Returns without doing anything when no activity is being tracked.
     */
    public static void start(long replyId, String placeToken, String topic) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            start(activity, replyId, placeToken, topic);
        }
    }

    public static void start(long replyId, String placeToken, String topic, int statusBarColor) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            start(activity, replyId, placeToken, topic, statusBarColor, -1, -1, -1, -1);
        }
    }

    private void initParams() {
        if (getIntent() == null) {
            DialogHelper.showToast("参数不能为空");
            doFinish();
            return;
        }
        // Reads the same keys that start wrote. The reply id defaults to -1 and the strings
        // default to null.
        replyId = getIntent().getLongExtra(EXTRA_REPLY_ID, -1);
        placeToken = getIntent().getStringExtra(EXTRA_PLACE_TOKEN);
        topic = getIntent().getStringExtra(EXTRA_TOPIC);
    }

    private void initOthers() {
        // The receiver is registered on the local broadcast manager, so onDestroy has to
        // unregister it from that same manager.
        ActivityTracker.getLocalBroadcastManager().registerReceiver(sendPhotoReceiver,
                new IntentFilter("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE"));
    }

    private void initViews() {
        replyCommentLayout = (ReplyCommentLayout) findViewById(R.id.reply);

        replyCommentLayout.getReplyLayout().setContentTextHint("请输入内容");
        replyCommentLayout.getReplyLayout()
                .setOnSendClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSend();

                    }
                });
        // The location and address later read into the publish request come from this reply
        // layout.
        replyCommentLayout.getReplyLayout().showLocation();
        // Hides the keyboard before finishing so it is not left open over the screen underneath.
        findViewById(R.id.click_finish).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideInput();
                        doFinish();
                    }
                });

        // Lets the reply layout close this screen, using the same close animation as the other
        // exits.
        replyCommentLayout.getReplyLayout().setRequestFinishRunnable(
                new Runnable() {

                    @Override
                    public void run() {
                        doFinish();
                    }
                });
    }

    /**
     * 校验输入内容后发表
     */
    final void doSend() {
        // The minimum uses the trimmed text but the maximum uses the raw text. For example, "  abc
        // " trims to 3 characters and gets the 6-character message, while 195 letters plus 10
        // spaces (205) is rejected as too long.
        String text = replyCommentLayout.getReplyLayout().getContentText();
        if (MiscUtils.isEmpty(text)) {
            DialogHelper.showToast("内容不能为空");
        } else if (text.trim().length() < 6) {
            DialogHelper.showToast("请至少输入6个字的评价");
        } else if (text.length() > 200) {
            DialogHelper.showToast("输入的文字请不要超过200字");
        } else {
            // The keyboard is hidden now and again by postHide, then publishing starts.
            hideInput();
            postHide();
            doPublishWithUploadedImages();
        }
    }

    // 延迟500毫秒后再次隐藏软键盘
    private void postHide() {
        ActivityTracker.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                hideInput();
            }
        }, 500);
    }

    /**
     * Uses the content edit text's window token when no view has focus. It also broadcasts
     * CLOSE_SYSTEM_DIALOGS and sets the window to always hide the soft input. Any exception is
     * caught and printed, so callers never see a failure.
     */
    final void hideInput() {
        try {
            View v = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (v == null)
                imm.hideSoftInputFromWindow(replyCommentLayout.getReplyLayout().getContentEditText().getWindowToken(), 0);
            else
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            ActivityTracker.getContext().sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPublishWithUploadedImages() {
        // The start broadcast goes out before any publish work is scheduled.
        ActivityTracker.getLocalBroadcastManager().sendBroadcast(fillIntentData(new Intent(ACTION_COMMENT_START)));

        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                ActivityTracker.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The request is built when the task runs, so it reads the layout's
                            // values at that moment, including the image upload list.
                            CommentPublishRequest publishData = new CommentPublishRequest();
                            publishData.setLocation(replyCommentLayout.getReplyLayout().getLocation());
                            publishData.setAddress(replyCommentLayout.getReplyLayout().getAddress());
                            publishData.setContent(replyCommentLayout.getReplyLayout().getContentText());
                            publishData.setImageList(replyCommentLayout.getImageUploadLayout().getImageUploadDataList());
                            publishData.setPlaceToken(placeToken);
                            publishData.setReplyId(replyId);
                            publishData.setTopic(topic);

                            // The result is handed to sendNotify through postOnUiThread, so the
                            // success broadcast is sent from the UI thread.
                            final CommentListJsonData data = new CommentApi(placeToken).publish(publishData);

                            ActivityTracker.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendNotify(data);
                                }
                            });
                        } catch (ApiException e) {
                            DialogHelper.showToast(e.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogHelper.showToast("发表失败，请重试");
                        } finally {
                            // Sent in finally, so listeners get the end broadcast after both
                            // success and failure.
                            ActivityTracker.getLocalBroadcastManager().sendBroadcast(fillIntentData(new Intent(ACTION_COMMENT_END)));
                        }
                    }
                });
            }
        });
        // The activity finishes right after the work is scheduled and does not wait for the
        // publish result.
        doFinish();
    }

    /**
     * The close animation is used only when both ids are positive. For example, enter=5 and
     * exit=-1 gives overridePendingTransition(0, 0).
     */
    final void doFinish() {
        finish();
        if (closeEnterAnimationResId > 0 && closeExitAnimationResId > 0) {
            overridePendingTransition(closeEnterAnimationResId, closeExitAnimationResId);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Changes the given intent and returns the same object, so callers can pass the result
     * straight to sendBroadcast.
     */
    final Intent fillIntentData(Intent intent) {
        intent.putExtra(EXTRA_TOPIC, topic);
        intent.putExtra(EXTRA_PLACE_TOKEN, placeToken);
        return intent;
    }

    final void sendNotify(CommentListJsonData data) {
        Intent intent = new Intent(ACTION_COMMENT_SUCCESS);
        // The published result goes in the extra under EXTRA_COMMENT_LIST_JSON_DATA for listeners
        // of the success action.
        intent.putExtra(EXTRA_COMMENT_LIST_JSON_DATA, data);
        fillIntentData(intent);
        ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard once more on destroy and removes the image-change receiver that
        // initOthers registered.
        hideInput();
        if (sendPhotoReceiver != null)
            ActivityTracker.getLocalBroadcastManager().unregisterReceiver(sendPhotoReceiver);
    }

    @Override
    public String getStatName() {
        // The name this screen reports for statistics.
        return "回复主题";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, even one with null data, is passed to the layout, which decides what to do
        // with the request code.
        replyCommentLayout.parseResult(data, requestCode, resultCode);
    }
}
