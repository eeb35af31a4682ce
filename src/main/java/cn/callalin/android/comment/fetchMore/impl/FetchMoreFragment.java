package cn.callalin.android.comment.fetchMore.impl;

import android.content.Context;
import android.view.View;

import cn.callalin.android.comment.fetchMore.FetchMoreController;

/**
 * A FetchMoreController over its own FetchMoreListView, which shows the adapter's rows; an empty
 * first page shows EmptyViewImpl, operations show DefaultFetchMoreDialog. Subclasses fetch and parse
 * the pages.
 */
public abstract class FetchMoreFragment<T, V extends View> extends FetchMoreController<T> {

    public FetchMoreFragment(Context context, FetchMoreAdapter<T, V> adapter) {
        super(context, new FetchMoreListView<T, V>(context, adapter), new EmptyViewImpl(), adapter,
                new DefaultFetchMoreDialog());
    }
}
