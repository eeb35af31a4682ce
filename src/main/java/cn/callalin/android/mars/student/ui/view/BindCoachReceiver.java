/*
 * Reacts to two broadcasts on behalf of a BindCoachView, and both branches do nothing while the
 * view has no schoolListener. After a login it reloads the view's coach manager. After a price
 * choice succeeds it takes the school from the intent extra, stores it as the selected school,
 * updates that school's state, refreshes the view and then hands the school to the listener.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenranix.jiakao.android.core.data.SchoolData;

import cn.callalin.android.mars.student.manager.school.SchoolSelectionManager;
import cn.callalin.android.mars.student.manager.school.SchoolStateManager;

class BindCoachReceiver extends BroadcastReceiver {
    final BindCoachView coachView;

    BindCoachReceiver(BindCoachView bindCoachView) {
        this.coachView = bindCoachView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
            if (this.coachView.schoolListener != null) {
                this.coachView.coachManager.reload();
            }
        } else if ("cn.callalin.android.mars.student.ACTION_PRICE_CHOOSE_SUCCESS".equals(intent.getAction()) && this.coachView.schoolListener != null) {
            // The extra must be present, because the next lines read schoolData.schoolId without
            // checking it.
            SchoolData schoolData = (SchoolData) intent.getParcelableExtra("action_price_choose_success_extra_school");
            SchoolSelectionManager.saveSelectedSchool(schoolData);
            SchoolStateManager.updateSchoolState(schoolData.schoolId, false);
            // The school is stored and its state updated before refreshView and the listener call,
            // so both run after the new selection is saved.
            this.coachView.refreshView();
            this.coachView.schoolListener.onSchoolSelected(schoolData);
        }
    }
}
