package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.saturn.R;

/**
 * The tips view of the pages that load one thing (a topic, a club's tags): also shows errors.
 */
public class LoadingDataTipsView extends LoadingTipsView {

    public LoadingDataTipsView(Context context) {
        super(context);
    }

    public LoadingDataTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showError(String message) {
        showTips(message, R.drawable.saturn__alert_wifi);
    }
}
