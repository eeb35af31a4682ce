/*
 * Click handler for the retry link of a PriceInquiryStatusLayout. It forwards each click to the
 * layout's ButtonClickListener, reading that listener at click time, and ignores the click while
 * none is set.
 */
package cn.callalin.android.mars.student.ui.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PriceInquiryStatusLayout layout;

    RetryClickListener(PriceInquiryStatusLayout priceInquiryStatusLayout) {
        this.layout = priceInquiryStatusLayout;
    }

    @Override
    public void onClick(View view) {
        if (this.layout.buttonClickListener != null) {
            this.layout.buttonClickListener.onButtonClick();
        }
    }
}
