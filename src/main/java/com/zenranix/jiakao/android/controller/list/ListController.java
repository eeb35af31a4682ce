/*
 * Base for the controllers that a CommonList screen delegates to. It supplies the layout, adapter,
 * item listeners, footer behaviour and lifecycle hooks, and subclasses override only what they
 * need. The defaults give no item listeners, the common_list layout, a footer that exists and
 * fills its parent, and no refresh. setupClearButton restyles a footer Button and wires it to
 * ClearButtonListener, which opens a confirmation dialog whose callback does the actual clearing.
 */
package com.zenranix.jiakao.android.controller.list;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

public abstract class ListController {
    public Intent intent;
    public CommonList commonList;
    protected View footerView;

    public ListController(CommonList commonList, Intent intent) {
        this.commonList = commonList;
        this.intent = intent;
    }

    /**
     * Returns null by default. Subclasses such as the favourites and chapter pages return their
     * own listener.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    public AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    public int getLayoutId() {
        return R.layout.common_list;
    }


    public abstract BaseAdapter createAdapter();

    /**
     * Empty by default. Subclasses that start Practice2 for a result recount their rows here when
     * their request code comes back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    /**
     * Receives a footer button. The default leaves the button as the layout defines it.
     */
    public void bindFooterButton(Button button) {

    }

    public void onCreate() {


    }

    public void onPause() {

    }

    public void onResume() {


    }

    public void onDestroy() {


    }

    public abstract String getPageName();

    public boolean isRefreshable() {
        return false;
    }

    /**
     * The button's layout params are cast to FrameLayout.LayoutParams, so the button must sit
     * inside a FrameLayout or the cast throws ClassCastException.
     */
    protected void setupClearButton(Button button, String message, RabbitDialog.DialogCallback callback) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button
                .getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(layoutParams);

        // The first matching state wins. Pressed gets 0xFF787878, and the empty state set matches
        // every other case, giving 0xFFFFFFFF.
        ColorStateList stateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{
                0xFF787878, 0xFFFFFFFF});
        button.setTextColor(stateList);
        button.setBackgroundResource(R.drawable.transparent);
        button.setText("清空");
        button.setOnClickListener(new ClearButtonListener(this, message, callback));
    }

    /**
     * Null unless a subclass assigns footerView, since nothing in this class sets it.
     */
    public View getFooterView() {
        return footerView;
    }

    public boolean hasFooter() {
        return true;
    }

    public int getFooterHeight() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

}
