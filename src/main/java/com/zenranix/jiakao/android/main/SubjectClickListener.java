package com.zenranix.jiakao.android.main;

/**
 * A subject title picked in the main title view: the main screen switches to that subject's tab
 * (switchTab stores the tab and subject).
 */
class SubjectClickListener implements MainTitleView.OnSubjectClickListener {

    final MainActivity activity;

    SubjectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectSelected(int index) {
        activity.switchTab(index);
    }
}
