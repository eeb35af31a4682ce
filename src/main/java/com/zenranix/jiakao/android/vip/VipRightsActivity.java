/*
 * Shows VIP guarantee eligibility. The content is either the prerequisite form or, once an
 * ApproveResult says it was submitted, a VipStepFourFragment for that result, with a
 * self-scrolling VIP student list beside it. The result comes from the launch intent, or from the
 * application if the intent has none, and is kept across recreation through saved state. A local
 * login broadcast only marks the form as needing a refresh, and the refresh happens on the next
 * onResume.
 */
package com.zenranix.jiakao.android.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.SubjectPageActivity;
import com.zenranix.jiakao.android.data.ApproveResult;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.VIPUser;
import com.zenranix.jiakao.android.ui.AutoScrollListView;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.List;

public class VipRightsActivity extends SubjectPageActivity implements AutoScrollListView.AutoScrollListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resolved before super.onCreate because initView reads approveResult when the view loads.
        // A recreated activity ignores the intent and uses the saved value.
        if (savedInstanceState == null) {
            approveResult = (ApproveResult) getIntent().getSerializableExtra("__intent_approve_result__");
            if (approveResult == null) {
                approveResult = MyApplication.getInstance().getApproveResult();
            }
        } else {
            approveResult = (ApproveResult) savedInstanceState.getSerializable("approveResult");
        }

        super.onCreate(savedInstanceState);
        initData();
        register();
        setTopTitle("VIP保过资格");
        hideRightButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("approveResult", approveResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The student list is set up on the first resume. Later resumes skip it because
        // studentListView stays assigned.
        if (studentListView == null) {
            initStudentList();
        }
        // a login happened while this page was in the background
        if (pendingRefresh) {
            // pendingRefresh is only set while formFragment exists, so this does not run with no
            // form.
            formFragment.refreshState();
            pendingRefresh = false;
        }
    }

    /**
     * Set by LoginReceiver and cleared once the form has refreshed.
     */
    private boolean pendingRefresh;

    private void initData() {
        AppHelper.refreshUserApprove();
    }

    private void register() {
        loginReceiver = new LoginReceiver();
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        // Registered during onCreate and unregistered in onDestroy, so the receiver lives exactly
        // as long as the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, loginFilter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_rights;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View view) {
        super.onViewLoad(savedInstanceState, view);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    private void initView() {
        totalVipUserText = (TextView) findViewById(R.id.total_vip_user);
        // No result or an unsubmitted one shows the form. On the result path formFragment stays
        // null, which makes LoginReceiver ignore logins.
        if (approveResult == null || !approveResult.submit) {
            formFragment = new VipPrerequisiteFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, formFragment).commit();
        } else {
            showApproveResult();
        }
    }

    private VipStepFourFragment approveResultFragment;
    private ApproveResult approveResult;

    /**
     * Replaces whatever occupies fragment_content, including the form, with a result fragment
     * built from the current approveResult.
     */
    public void showApproveResult() {
        approveResultFragment = new VipStepFourFragment();
        approveResultFragment.setApproveResult(approveResult);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, approveResultFragment).commit();
    }

    TextView totalVipUserText;
    AutoScrollListView studentListView;
    List<VIPUser> vipUsers;

    /**
     * Shows at most three rows, uses a 135 dp minimum height on its first measure, and calls
     * onScrollToLastItem, which loads more students, when the last row is reached.
     */
    private void initStudentList() {
        studentListView = (AutoScrollListView) findViewById(R.id.student_list_view);
        studentListView.setDividerHeight(0);
        studentListView.setVerticalScrollBarEnabled(false);
        studentListView.setNestInScrollView(true);
        studentListView.setShowItemLimit(3);
        studentListView.setFirstMeasureMinHeight((int) AppHelper.dpToPx(135));
        studentListView.setOnScrollToTheLastItemListener(this);
        studentListView.setItemClickable(false);
        loadStudents();
    }

    private LoginReceiver loginReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onScrollToLastItem() {
        loadStudents();
    }

    /**
     * Each call starts a new VipUsersLoadTask, so the first setup and each scroll to the end each
     * trigger a load.
     */
    private void loadStudents() {
        ActivityTracker.execute(new VipUsersLoadTask(this));
    }

    @Override
    public String getStatName() {
        return "VIP保过页面";
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The constant is compared first, so a null action is simply false.
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(action) && formFragment != null) {
                pendingRefresh = true;
            }
        }
    }

    private VipPrerequisiteFragment formFragment;
}
