/*
 * List widget built on the pull-to-refresh ListView that carries out the fetch-more contract.
 * Footer views go into the supplied adapter rather than into the ListView, and each add or remove
 * notifies the adapter so the rows redraw. A pull reaches the listener through
 * PullRefreshListener, and scrolling near the end reaches it through ScrollListenerAdapter, which
 * also reads fetchMoreEnabled. No callback reaches anyone until setListViewAware is called.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.comment.fetchMore.BottomErrorHolder;
import cn.callalin.android.comment.fetchMore.BottomLoadMoreHolder;
import cn.callalin.android.comment.fetchMore.BottomLoadingHolder;
import cn.callalin.android.comment.fetchMore.BottomNoMoreHolder;
import cn.callalin.android.comment.fetchMore.FetchMoreView;

import com.handmark.pulltorefresh.comment.PullToRefreshBase;
import com.handmark.pulltorefresh.comment.PullToRefreshListView;

import comment.android.mucang.cn.comment_core.R;

public class FetchMoreListView<T, V extends View> extends PullToRefreshListView implements FetchMoreView {
    /**
     * Null until setListViewAware is called; PullRefreshListener skips the pull callback while it
     * is null.
     */
    FetchMoreView.Listener listener;
    /**
     * ScrollListenerAdapter reads this on each scroll. It starts false, so no load-more request
     * fires until setFetchMoreEnable(true) is called.
     */
    boolean fetchMoreEnabled = false;
    private final FetchMoreAdapter<T, V> adapter;

    public FetchMoreListView(Context context, FetchMoreAdapter<T, V> adapter) {
        super(context);
        // Must be assigned before initView, because initView hands this adapter to the list.
        this.adapter = adapter;
        this.initView();
    }

    private void initView() {
        this.setOnRefreshListener(new PullRefreshListener(this));
        // A divider height of 0 removes the gaps between rows.
        this.getRefreshableView().setDividerHeight(0);
        this.setAdapter(this.adapter);
    }

    @Override
    public void addFooterView(View footerView) {
        this.adapter.addFooterView(footerView);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public BottomLoadingHolder createBottomLoadingView() {
        // Inflated with no parent; the view is placed later as an adapter footer.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.comment__fetch_more_bottom_loading, (ViewGroup) null);
        // Turns the loading icon about its own centre (pivot 0.5, 0.5 relative to itself) from 0
        // to -180 degrees every 150 ms and repeats without end; fillAfter keeps the last angle if
        // the animation stops.
        RotateAnimation anim = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        anim.setDuration(150L);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);
        itemView.findViewById(R.id.loading).startAnimation(anim);
        return new BottomLoadingHolderImpl(this, itemView);
    }

    @Override
    public BottomNoMoreHolder createBottomNoMoreView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.comment__fetch_more_bottom_no_more, (ViewGroup) null);
        return new BottomNoMoreHolderImpl(this, view);
    }

    @Override
    public BottomErrorHolder createBottomErrorView() {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.comment__fetch_more_bottom_error, (ViewGroup) null);
        // The holder keeps this label so that setErrorMessage can change the text later.
        TextView errorText = (TextView) itemView.findViewById(R.id.error_message);
        return new BottomErrorHolderImpl(this, errorText, itemView);
    }

    @Override
    public BottomLoadMoreHolder createBottomLoadMoreView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.comment__fetch_more_bottom_load_more, (ViewGroup) null);
        return new BottomLoadMoreHolderImpl(this, view);
    }

    @Override
    public void setListViewAware(FetchMoreView.Listener listener) {
        this.listener = listener;
        // Each call replaces the scroll listener, so only the latest Listener gets scroll and
        // load-more callbacks.
        this.setOnScrollListener(new ScrollListenerAdapter(this, listener));
    }

    @Override
    public void setPullToRefreshEnable(boolean enable) {
        // When enabled, only a pull from the top refreshes; when disabled, pulling is off.
        this.setMode(enable ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void setFetchMoreEnable(boolean enable) {
        this.fetchMoreEnabled = enable;
    }

    @Override
    public void startRefresh() {
        this.setRefreshing();
    }

    @Override
    public void finishRefresh() {
        this.onRefreshComplete();
    }

    @Override
    public void removeFooterView(View footerView) {
        this.adapter.removeFooterView(footerView);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public int getLastVisibleIndex() {
        return this.getRefreshableView().getLastVisiblePosition();
    }

    /**
     * Not part of FetchMoreView; it reads the first visible position of the inner ListView.
     */
    public int getFirstVisibleIndex() {
        return this.getRefreshableView().getFirstVisiblePosition();
    }
}
