/*
 * Click listener with an empty body. The fragment it holds is never read here.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final VideoNewsFragment fragment;

    NoOpClickListener(VideoNewsFragment videoNewsFragment) {
        this.fragment = videoNewsFragment;
    }

    public void onClick(View v) {
    }
}
