package com.zenranix.jiakao.android.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.VIPLoginActivity;

import java.util.List;

/**
 * 获得保过资格的三步：登录、开通 VIP（或输入服务器认可的特权码）、模拟考试最近连续 5 次及格。
 * 显示当前做到哪一步和这一步要做的事，VIP 状态以服务器查询的结果为准。
 */
public class VipPrerequisiteFragment extends VipPracticeBaseFragment {

    private static final int STEP_LOGIN = 1;
    private static final int STEP_VIP = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentLayout = (LinearLayout) inflater.inflate(R.layout.vip_prerequisite, null);
        return contentLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonContainer = (LinearLayout) view.findViewById(R.id.step_content);
        refreshSteps();
        refreshState();
    }

    /**
     * 从服务器读当前科目是否开通了 VIP，记下后刷新步骤；没有登录时只刷新步骤
     */
    public void refreshState() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            refreshSteps();
            return;
        }
        VipUtils.queryVipStatus(user.getAuthToken(), new VipApi.VipStatusListener() {
            @Override
            public void onVipStatusResult(boolean kemu1Status, boolean kemu4Status) {
                userInfo.setVip(userInfo.isKemu1() ? kemu1Status : kemu4Status);
                userInfo.save();
                if (isAdded()) {
                    refreshSteps();
                }
            }
        });
    }

    /**
     * 按当前状态标出已完成的步骤，并换上当前这一步的内容
     */
    final void refreshSteps() {
        int step = getVipStatus();
        // 服务器认可的特权码可以代替开通 VIP
        if (step == STEP_VIP && MiscUtils.isNotEmpty(userInfo.getPrivilegeCode())) {
            step = 3;
        }
        markStep(R.id.prerequisite_step_login, step > STEP_LOGIN);
        markStep(R.id.prerequisite_step_vip, step > STEP_VIP);
        if (step == STEP_LOGIN) {
            replaceContent(buildLoginView());
        } else if (step == STEP_VIP) {
            replaceContent(buildVipView());
        } else {
            replaceContent(buildExamView());
        }
    }

    private void markStep(int id, boolean done) {
        TextView stepView = (TextView) findViewById(id);
        // 已完成的步骤显示为绿色
        stepView.setSelected(done);
    }

    private View buildLoginView() {
        View view = View.inflate(getActivity(), R.layout.vip_prerequisite_login, null);
        view.findViewById(R.id.prerequisite_login_button).setOnClickListener(this);
        return view;
    }

    private View buildVipView() {
        View view = View.inflate(getActivity(), R.layout.vip_prerequisite_vip, null);
        EditText codeEdit = (EditText) view.findViewById(R.id.prerequisite_code_edit);
        view.findViewById(R.id.prerequisite_code_button).setOnClickListener(new PrivilegeCodeClickListener(this, codeEdit));
        view.findViewById(R.id.prerequisite_vip_button).setOnClickListener(this);
        return view;
    }

    private View buildExamView() {
        View view = View.inflate(getActivity(), R.layout.vip_prerequisite_exam, null);
        List<Integer> scores = getVipSubjectList(userInfo.getExamSubject());
        TextView scoresView = (TextView) view.findViewById(R.id.prerequisite_exam_scores);
        if (scores.isEmpty()) {
            scoresView.setText("最近还没有及格的模拟考试");
        } else {
            scoresView.setText("最近连续及格" + scores.size() + "次：" + TextUtils.join("、", scores));
        }
        Button actionButton = (Button) view.findViewById(R.id.prerequisite_exam_button);
        actionButton.setText(scores.size() >= 5 ? "申请保过" : "去模拟考试");
        actionButton.setOnClickListener(new StepActionClickListener(this, scores));
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prerequisite_login_button:
                AccountManager.getInstance().login(getActivity(), CheckType.FALSE, 0, getStatName());
                break;
            case R.id.prerequisite_vip_button:
                startActivity(new Intent(getActivity(), VIPLoginActivity.class));
                break;
        }
    }

    @Override
    public String getStatName() {
        return "保过资格-条件";
    }
}
