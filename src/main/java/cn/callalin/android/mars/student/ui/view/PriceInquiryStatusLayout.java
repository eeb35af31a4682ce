/*
 * Shows the current price-inquiry status as HTML text, with an underlined retry link, and follows
 * InquiryStatusManager as an Observer while the view is attached to a window. Child views are
 * looked up in onFinishInflate, so the layout must be inflated from XML that contains
 * tv_inquiry_status and tv_inquiry_again. onAttachedToWindow registers with the manager and
 * renders the current status, and onDetachedFromWindow unregisters. Each manager notification
 * re-renders through showStatus. A click on the retry link goes through RetryClickListener to the
 * ButtonClickListener set here. Of the InquiryCallback methods, only showNetworkError and
 * isFinishing do any work.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.callback.InquiryCallback;
import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.ui.R;

import java.util.Observable;
import java.util.Observer;

public class PriceInquiryStatusLayout extends RelativeLayout implements InquiryCallback, Observer {

    private TextView statusText;
    private TextView retryText;

    public PriceInquiryStatusLayout(Context context) {
        super(context);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PriceInquiryStatusLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public PriceInquiryStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceInquiryStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = (TextView) findViewById(R.id.tv_inquiry_status);
        retryText = (TextView) findViewById(R.id.tv_inquiry_again);
        // Html.fromHtml turns the u tag into an underline span, so the retry text looks like a
        // link.
        retryText.setText(Html.fromHtml("<u>重新询价</u>"));
        // Hidden until showStatus sees the PRICE_END status.
        retryText.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        // In the layout editor preview the view does not register with the singleton manager.
        if (!isInEditMode()) {
            InquiryStatusManager.getInstance().addObserver(this);
        }
        super.onAttachedToWindow();
        // showStatus runs first to set the retry link and the manager's text; the check below then
        // decides the final text.
        showStatus(InquiryStatusManager.getInstance().getInquiryStatus());
        // Without a network connection, the status text from showStatus is replaced by the red
        // error message, while the retry link keeps the visibility showStatus gave it.
        if (MiscUtils.isNetworkConnected()) {
            statusText.setText(Html.fromHtml(InquiryStatusManager.getInstance().getInquiryStatus().priceStatusMessage()));
        } else {
            statusText.setText(Html.fromHtml("<font color=\"#ff5b36\">网络异常</font>"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering stops the manager from holding and updating this view after it leaves the
        // window.
        InquiryStatusManager.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onInquiryLoading() {

    }

    @Override
    public void onInquiryIdle() {

    }

    @Override
    public void onPriceLoading() {

    }

    @Override
    public void onPriceLoaded() {

    }

    @Override
    public void onInquirySuccess(InquirySuccessDetail response) {

    }

    @Override
    public void getInquirySuccessFail() {

    }

    @Override
    public void onInquiryDetail(InquiryDetail result) {

    }


    @Override
    public void onStatusChanged(InquiryStatus status) {
    }

    @Override
    public void onInquiryError() {

    }

    @Override
    public void showNetworkError() {
        statusText.setText(Html.fromHtml("<font color=\"#ff5b36\">网络异常</font>"));
    }

    /**
     * Package-private so that RetryClickListener can read it when a click happens; it stays null
     * until setOnButtonClickListener is called.
     */
    ButtonClickListener buttonClickListener;

    // A view counts as finishing once it is no longer attached (or, before API 19, has no window token)
    @Override
    public boolean isFinishing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return !isAttachedToWindow();
        }
        return getWindowToken() == null;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast holds because this view registers as an observer only with
        // InquiryStatusManager.
        showStatus(((InquiryStatusManager) observable).getInquiryStatus());
    }

    private void showStatus(InquiryStatus status) {
        statusText.setText(Html.fromHtml(status.priceStatusMessage()));
        // Only PRICE_END shows the retry link; other statuses hide it. A new click listener is
        // attached each time it is shown.
        if (status.equals(InquiryStatus.PRICE_END)) {
            retryText.setVisibility(VISIBLE);
            retryText.setOnClickListener(new RetryClickListener(this));
        } else {
            retryText.setVisibility(GONE);
        }
    }

    /**
     * The listener can be set or replaced at any time, because the retry click reads this field
     * when the click happens.
     */
    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * Called when the user taps the retry link, which is visible only in the PRICE_END status.
     */
    public interface ButtonClickListener {
        void onButtonClick();
    }
}
