/*
 * Sends taps on the load-more footer to the controller, and starts a load with the flags false,
 * false, true only when onClickBottomLoadMore returns false.
 */
package cn.callalin.android.comment.fetchMore;

import android.view.View;

class BottomLoadMoreClickListener implements View.OnClickListener {
    final FetchMoreController controller;

    BottomLoadMoreClickListener(FetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (!this.controller.onClickBottomLoadMore()) {
            this.controller.doLoadDataInternal(false, false, true);
        }

    }
}
