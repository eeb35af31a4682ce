package cn.callalin.android.comment.common;

import android.content.Context;
import android.view.View;

/**
 * The view a comment view shows in its tip area: a loading state and a text tip (empty list, load
 * failure).
 */
public interface TipProvider {
    View getView(Context context);

    void showLoading();

    void hideLoading();

    void showTip(String tip);

    void hideTip();
}
