/*
 * Sends taps on the bottom error footer to the controller, and starts a load with the flags false,
 * false, true only when onClickBottomError returns false.
 */
package cn.callalin.android.comment.fetchMore;

import android.view.View;

class BottomErrorClickListener implements View.OnClickListener {
    final FetchMoreController controller;

    BottomErrorClickListener(FetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (!this.controller.onClickBottomError()) {
            this.controller.doLoadDataInternal(false, false, true);
        }
    }
}
