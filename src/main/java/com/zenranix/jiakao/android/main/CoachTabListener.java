/*
 * Shows the coach fragment when its tab is selected and hides it when the tab is left. On
 * selection it makes the container visible, adds the fragment the first time, shows it, marks it
 * user-visible and logs an event. On leaving it hides the fragment, clears the flag and hides the
 * container.
 */
package com.zenranix.jiakao.android.main;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.utils.AppHelper;

class CoachTabListener implements Tab2View.TabSwitchCallback {

    final MainActivity activity;

    CoachTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected() {
        if (activity.coachFragment != null) {
            FragmentTransaction coachTransaction = activity.getSupportFragmentManager().beginTransaction();
            coachTransaction.hide(activity.coachFragment);
            coachTransaction.commit();
            // The visibility hint follows the hide, so the fragment is told it is now off screen.
            activity.coachFragment.setUserVisibleHint(false);
        }
        activity.findViewById(R.id.coach_content).setVisibility(View.GONE);
    }

    @Override
    public void onTabSelected() {
        activity.findViewById(R.id.coach_content).setVisibility(View.VISIBLE);
        FragmentTransaction coachTransaction = activity.getSupportFragmentManager().beginTransaction();
        // The lookup goes by the manager's "coach_fragment" tag, not by the field, so later
        // selections only show the fragment and never add it a second time.
        if (activity.getSupportFragmentManager().findFragmentByTag("coach_fragment") == null) {
            coachTransaction.add(R.id.coach_content, activity.coachFragment, "coach_fragment");
            coachTransaction.show(activity.coachFragment);
        } else {
            coachTransaction.show(activity.coachFragment);
        }
        coachTransaction.commit();
        if (activity.coachFragment != null) {
            activity.coachFragment.setUserVisibleHint(true);
        }
        AppHelper.onEvent("首页-教练");
    }
}
