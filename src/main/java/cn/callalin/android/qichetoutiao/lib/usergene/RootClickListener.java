/*
 * Click listener whose onClick does nothing; a view it is attached to takes taps without acting on
 * them.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.view.View;

class RootClickListener implements View.OnClickListener {

    final GeneItemFragment fragment;

    RootClickListener(GeneItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

}
