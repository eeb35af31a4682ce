package com.zenranix.jiakao.android.main;

/**
 * The behind view (subject switcher) changed height: the pull-down layout opens that far.
 */
class BehindSizeChangedListener implements BehindView.OnSizeChangedListener {

    final MainActivity activity;

    BehindSizeChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int height) {
        activity.fragmentContent.setBehindViewHeight(height);
    }
}
