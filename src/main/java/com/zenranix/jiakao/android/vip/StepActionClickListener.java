/*
 * Chooses what a step button does: with five or more entries in the list it asks the hosting
 * VipRightsActivity to show the approve result, otherwise it starts a mock exam.
 */
package com.zenranix.jiakao.android.vip;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

class StepActionClickListener implements View.OnClickListener {
    final VipPrerequisiteFragment fragment;
    final List list;

    StepActionClickListener(VipPrerequisiteFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // E.g. a list of 5 goes to the result and a list of 4 starts a mock exam; with any other
        // host activity, a list of five or more makes the click do nothing.
        if (list.size() >= 5) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof VipRightsActivity) {
                ((VipRightsActivity) activity).showApproveResult();
            }
        } else {
            fragment.startMockExam();
        }
    }
}
