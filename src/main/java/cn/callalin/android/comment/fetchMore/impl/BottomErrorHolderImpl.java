/*
 * Footer holder for load errors: it wraps the container and its message label, so the same footer
 * can show a new message through setErrorMessage.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.comment.fetchMore.BottomErrorHolder;

class BottomErrorHolderImpl extends BottomErrorHolder {
    final FetchMoreListView owner;
    /**
     * Label inside container; setting its text changes the footer that is already shown.
     */
    final TextView errorText;
    final ViewGroup container;

    BottomErrorHolderImpl(FetchMoreListView owner, TextView errorText, ViewGroup container) {
        this.owner = owner;
        this.errorText = errorText;
        this.container = container;
    }

    @Override
    public void setErrorMessage(String message) {
        this.errorText.setText(message);
    }

    @Override
    public View getView() {
        return this.container;
    }
}
