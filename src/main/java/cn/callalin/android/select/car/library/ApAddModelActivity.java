/*
 * Lets the user type a car model by hand when a search found none, and checks that text when
 * either of two submit buttons is pressed. onCreate inflates the layout, initViews looks up the
 * views and adds a second submit button to the title bar, and bindListeners attaches one shared
 * CommitClickListener to both buttons. A click runs checkAndCommit through
 * ActivityTracker.execute. Each warning toast is posted back with ActivityTracker.postOnUiThread.
 */
package cn.callalin.android.select.car.library;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 没有搜索到车型时进入此页面，让用户自己输入车型信息
 *
 */
public class ApAddModelActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleView;// 标题栏标题
    private LinearLayout actionButtons;// 标题栏

    private EditText modelEditText;
    private Button commitButton;

    private Button dynamicButton;

    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout;
     * the title text comes from getStatName.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibtnBack);
        titleView = (TextView) findViewById(R.id.tvActionBarTitle);
        actionButtons = (LinearLayout) findViewById(R.id.llActionButtons);
        titleView.setText(getStatName());
        modelEditText = (EditText) findViewById(R.id.ap_add_model_et);
        commitButton = (Button) findViewById(R.id.ap_commitBtn);

        // 创建提交按钮添加到标题栏里
        dynamicButton = new Button(this);
        // The title-bar button is built in code with a transparent background and 14sp black text,
        // then appended after any children already in actionButtons.
        dynamicButton.setText(getString(R.string.ap__commit));
        dynamicButton.setBackgroundResource(android.R.color.transparent);
        dynamicButton.setTextColor(Color.BLACK);
        dynamicButton.setTextSize(14);
        actionButtons.addView(dynamicButton);
    }

    /**
     * Trims the input first, so all-blank text counts as empty and gets no toast. The
     * illegal-character check runs before the length check, so input with both problems shows only
     * the illegal-character toast.
     */
    final void checkAndCommit() {
        String inputString = modelEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(inputString)) {
            // The class matches any one of ~ ! . @ # $ % ^ & * < > and the dot is escaped so it is
            // literal; for example "A6.0" hits the dot and gets the illegal-character toast.
            String regEx = "[~!\\.@#$%^&*<>]";// 定义一个正则表达式
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(inputString); // 比较模式
            // find() succeeds on the first matching character anywhere in the text. Only when none
            // is found is the length tested: 21 or more characters after trimming triggers the
            // length toast, and exactly 20 passes.
            if (m.find()) {
                ActivityTracker.postOnUiThread(new ShowIllegalCharToast(this));
            } else if (inputString.length() > 20) {
                // 长度太长
                ActivityTracker.postOnUiThread(new ShowLengthExceededToast(this));
            }
        }
    }

    /**
     * Both submit buttons share one CommitClickListener; the back button only finishes the
     * activity, with no result set.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new FinishClickListener(this));
        CommitClickListener commitListener = new CommitClickListener(this);
        commitButton.setOnClickListener(commitListener);
        dynamicButton.setOnClickListener(commitListener);
    }

    @Override
    public String getStatName() {
        return getString(R.string.ap__find_no_result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, because Android rejects window
        // features requested after content is added. initViews must precede bindListeners so the
        // buttons are non-null when listeners are attached.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ap__activity_add_model);
        initViews();
        bindListeners();
    }
}
