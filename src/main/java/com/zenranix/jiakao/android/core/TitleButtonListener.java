package com.zenranix.jiakao.android.core;

import android.view.View;

import com.zenranix.jiakao.android.R;

/**
 * 标题栏左右两个按钮的点击
 */
class TitleButtonListener implements View.OnClickListener {
    final BaseActivity activity;

    TitleButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            activity.doButtonLeft();
        } else if (view.getId() == R.id.btn_right) {
            activity.doButtonRight();
        }
    }
}
