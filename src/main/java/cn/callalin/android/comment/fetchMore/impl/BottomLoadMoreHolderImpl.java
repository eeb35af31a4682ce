/*
 * Load-more footer holder that wraps a view that is already inflated and returns it from getView;
 * it also keeps the owning list view.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.view.View;

import cn.callalin.android.comment.fetchMore.BottomLoadMoreHolder;

class BottomLoadMoreHolderImpl extends BottomLoadMoreHolder {
    final FetchMoreListView owner;
    final View view;

    BottomLoadMoreHolderImpl(FetchMoreListView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public View getView() {
        return this.view;
    }
}
