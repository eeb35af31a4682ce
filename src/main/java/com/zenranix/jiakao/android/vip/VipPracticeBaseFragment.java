/*
 * Base for VIP screens. It hosts swappable content in two layouts, works out a numeric VIP status
 * for the current account and settings, and turns recent passing exam records into JSON.
 * Subclasses must assign contentLayout and buttonContainer before calling replaceContent or
 * findViewById.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.account.AccountManager;

import com.zenranix.jiakao.android.ExamBaseActivity;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VipPracticeBaseFragment extends ExamBaseActivity {
    protected LinearLayout contentLayout;
    protected LinearLayout buttonContainer;
    protected UserSettings userInfo = MyApplication.getInstance().getUserSettings();

    protected void replaceContent(View view) {
        buttonContainer.removeAllViews();
        buttonContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Searches only inside contentLayout, so views outside it are not found, and the call throws
     * if contentLayout is still unset.
     */
    protected View findViewById(int id) {
        return contentLayout.findViewById(id);
    }

    /**
     * Returns 1 when no user is logged in and 2 when the user is not VIP-activated. It returns 3
     * when the user is activated but not approved and getVipSubjectList has at most 5 entries. It
     * returns 4 when the user is approved or that list has more than 5 entries. For example,
     * activated, unapproved and 6 subjects gives 4.
     */
    protected int getVipStatus() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            return 1;
        }
        if (!userInfo.isVipApproved()) {
            return !userInfo.isVipActivated() ? 2 : getVipSubjectList(userInfo.getExamSubject()).size() > 5 || userInfo.isVipApproved() ? 4 : 3;
        } else {
            return 4;
        }
    }

    /**
     * Keeps records scoring at least the subject's pass score, in PracticeDao order, up to six. If
     * the pass score is 90 and the scores are 95, 80, 92, it produces two objects. Any exception
     * returns an empty string, not "[]".
     */
    protected String buildExamRecordsJson() {
        String result = "";
        try {
            JSONArray jsonArray = new JSONArray();
            List<ExamRecord> examRecords = PracticeDao.getExamRecords();
            List<Integer> ks = new ArrayList();
            int passScore = VipUtils.getPassScore(userInfo.getExamSubject());

            for (ExamRecord examRecord : examRecords) {
                if (examRecord.getResult() >= passScore) {
                    // ks only counts the entries added so far. The check runs before adding, so a
                    // seventh passing record ends the loop.
                    if (ks.size() >= 6) {
                        break;
                    }

                    JSONObject itemObj = new JSONObject();
                    itemObj.put("score", examRecord.getResult());
                    itemObj.put("examTime", examRecord.getCreateTime());
                    itemObj.put("useTime", examRecord.getUsedTime());
                    jsonArray.put(itemObj);
                    ks.add(examRecord.getResult());
                }
            }
            result = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
