/*
 * No-more footer holder that wraps an inflated view and returns it from getView.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.view.View;

import cn.callalin.android.comment.fetchMore.BottomNoMoreHolder;

class BottomNoMoreHolderImpl extends BottomNoMoreHolder {
    final FetchMoreListView owner;
    final View view;

    BottomNoMoreHolderImpl(FetchMoreListView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public View getView() {
        return this.view;
    }
}
