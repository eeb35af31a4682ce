/*
 * Feedback form screen. It reads the application, auth token, category and extra data from the
 * launching intent, checks the typed content and sends it with the contact text on a background
 * task. The loading dialog is shown before the task starts. SubmitTask holds the activity only
 * weakly, calls FeedbackApi, shows a toast for the outcome and then reports the result to the UI
 * thread through showResult and SendResultRunnable.
 */
package cn.callalin.android.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.feedback.api.FeedbackApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These four values come from intent extras, are null when an extra is absent, and are put
     * into the request unchanged.
     */
    private String application;// 应用标识
    private String category;//反馈Category
    private String data;//扩展字段
    private String authToken;//认证令牌
    private EditText contactEditText;
    EditText etContent;
    int sendTextColor;
    Button sendButton;
    LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback__activity_edit);
        findViewById(R.id.btn_back).setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        sendTextColor = getResources().getColor(R.color.feedback__titlebar_send_text_color);
        etContent = (EditText) findViewById(R.id.et_content);
        contactEditText = (EditText) findViewById(R.id.et_contact);
        // One dialog is created per activity and reused for every send.
        loadingDialog = new LoadingDialog2(this);
        Intent intent = getIntent();
        application = intent.getStringExtra("application");
        authToken = intent.getStringExtra("authToken");
        category = intent.getStringExtra("category");
        data = intent.getStringExtra("data");
    }
    /**
     * Loading dialog with the FeedbackNotTitle style; its layout is set in its own onCreate, which
     * runs when it is first shown.
     */
    class LoadingDialog2 extends Dialog {
        public LoadingDialog2(Context context) {
            super(context, R.style.FeedbackNotTitle);
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.feedback__loading_dialog);
        }
    }
    private TextWatcher contentWatcher = new ContentTextWatcher(this);
    /**
     * Static with a WeakReference, so a queued request does not keep the activity alive. If the
     * activity has been collected before run, nothing is submitted and no toast appears.
     */
    private static class SubmitTask implements Runnable {
        private Map<String, String> params = new HashMap<String, String>();
        private WeakReference<FeedbackActivity> activityRef;
        private SubmitTask(FeedbackActivity activity, Map<String, String> params) {
            this.activityRef = new WeakReference<FeedbackActivity>(activity);
            // Copies the entries, so later changes to the caller's map don't alter the request.
            this.params.putAll(params);
        }
        @Override
        public void run() {
            FeedbackApi api = new FeedbackApi();
            FeedbackActivity activity = activityRef.get();
            if (activity != null) {
                boolean success = false;
                String message = null;
                try {
                    api.submitFeedback(params);
                    success = true;
                } catch (InternalException e) {
                    e.printStackTrace();
                    message = "发送失败!";
                } catch (ApiException e) {
                    e.printStackTrace();
                    message = e.getMessage();
                } catch (HttpException e) {
                    e.printStackTrace();
                    message = "网络连接异常！";
                }
                if (!success){
                    if (MiscUtils.isNotEmpty(message)) {
                        DialogHelper.showToast(message);
                    }
                }else{
                    DialogHelper.showToast("提交成功");
                }
                // Reached on both success and failure, so the screen always gets the outcome.
                activity.showResult(success);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.btn_send) {
            String error = null;
            String content = etContent.getText().toString().trim();
            // Content is trimmed first, so input of spaces only counts as empty. "ok  " trims to
            // "ok", which has length 2 and fails the next check; exactly 4 characters passes.
            if (MiscUtils.isEmpty(content)) {
                error = "请填写反馈内容";
            } else if(content.length() < 4){
                error = "反馈内容应该大于4个字符";
            }

            if (error != null) {
                DialogHelper.showToast(error);
                return;
            }

            String contact = contactEditText.getText().toString().trim();
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", content);
            params.put("contact", contact);
            params.put("application", application);
            params.put("category", category);
            params.put("otherInfo", data);
            // Every request carries the fixed protocol value "2.0" alongside the user's fields.
            params.put("protocol", "2.0");
            params.put("authToken", authToken);
            // The dialog is shown before the task is queued, so it is already visible when the
            // result arrives.
            loadingDialog.show();
            ActivityTracker.execute(new SubmitTask(this, params));
        }
    }

    @Override
    public String getStatName() {
        return "编辑意见反馈页";
    }

    private void showResult(final boolean success) {
        // runOnUiThread runs at once on the UI thread and posts from any other thread, such as the
        // SubmitTask worker.
        runOnUiThread(new SendResultRunnable(this, success));
    }
}
