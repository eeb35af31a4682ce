/*
 * Base fragment for subject screens that opens the mock exam login screen and builds analytics
 * event names tagged with the user's current subject. startMockExam logs an event through
 * buildEventName before starting ExamLogin, and buildEventName relies on getSubjectName to turn
 * the stored subject code into a prefix.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.vip.VipUtils;

import java.util.List;

/**
 * 科目通用的fragment.
 */
public abstract class ExamBaseActivity extends BaseFragment implements View.OnClickListener {

    /**
     * 模拟考试.
     */
    public void startMockExam(){
        AppHelper.onEvent(buildEventName("模拟考试"));

        // The intent is built from the tracked application context rather than from this fragment.
        Intent i = new Intent(ActivityTracker.getContext(), ExamLogin.class);
        startActivity(i);
    }

    public String buildEventName(String name) {
        return "驾考首页-" + getSubjectName(name);

    }

    /**
     * 科目名加后缀
     * @param name 后缀举例：模拟考试，章节练习，专项练习
     */
    private String getSubjectName(String name) {
        StringBuilder sb = new StringBuilder();

        // Codes 100, 200, 3000, 4000 and 5000 each get their own prefix and any other code falls
        // back to 科目一, so under code 3000 buildEventName("模拟考试") yields 驾考首页-科目二-模拟考试.
        switch (MyApplication.getInstance().getUserSettings().getCurrentSubject()) {
            case 100:
                sb.append("科目一-");
                break;
            case 200:
                sb.append("科目四-");
                break;
            case 3000:
                sb.append("科目二-");
                break;
            case 4000:
                sb.append("科目三-");
                break;
            case 5000:
                sb.append("拿本-");
                break;
            default:
                sb.append("科目一-");
                break;

        }
        sb.append(name);
        return sb.toString();
    }

    protected List<Integer> getVipSubjectList(int exam_mode){
        return VipUtils.getRecentPassScores(exam_mode);
    }
}
