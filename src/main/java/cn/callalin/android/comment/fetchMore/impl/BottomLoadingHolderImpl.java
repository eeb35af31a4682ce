/*
 * Loading footer holder that wraps the container; the list view has already started the spinner
 * animation before it builds this holder.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.comment.fetchMore.BottomLoadingHolder;

class BottomLoadingHolderImpl extends BottomLoadingHolder {
    final FetchMoreListView owner;
    final ViewGroup container;

    BottomLoadingHolderImpl(FetchMoreListView owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public View getView() {
        return this.container;
    }
}
