/*
 * Base FrameLayout for one profile section, with a title, a count text and three containers for
 * content, empty and loading states, of which each state task shows exactly one. Each text or
 * state change is wrapped in a small Runnable and posted with ActivityTracker.postOnUiThread, so
 * the load tasks call these methods instead of touching views. While attached, the view listens
 * for login and logout broadcasts and routes them to the onLogined and onLogout hooks. Subclasses
 * supply the empty text and what refresh does.
 */
package cn.callalin.android.saturn.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.R;

public abstract class UserSectionView extends FrameLayout {
    TextView titleView;
    TextView contentView;
    ViewGroup verticalContainer;
    ViewGroup emptyContainer;
    ViewGroup loadingContainer;
    /**
     * Created once in the constructor, so the instance that onAttachedToWindow registers is the
     * same one that onDetachedFromWindow unregisters.
     */
    private BroadcastReceiver receiver;
    /**
     * Kept so that unregistering uses the same context as registering, even if the current context
     * has changed in between.
     */
    private Context registeredContext;

    public UserSectionView(Context context) {
        super(context);
        this.receiver = new AccountEventReceiver(this);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        registeredContext = ActivityTracker.getCurrentContext();
        registeredContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reset to null after unregistering; the next attach registers again with whatever context
        // is current then.
        registeredContext.unregisterReceiver(receiver);
        registeredContext = null;
    }

    /**
     * No-op hooks; CommentSectionView overrides both to show or hide itself.
     */
    protected void onLogout() {
    }

    protected void onLogined() {
    }

    private void init() {
        // Inflates into this view so the lookups below find its children; the task classes read
        // these fields directly, so they must be set before any task runs.
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__user_item_container, this);
        this.verticalContainer = (ViewGroup) findViewById(R.id.container);
        this.emptyContainer = (ViewGroup) findViewById(R.id.emptyLayout);
        this.loadingContainer = (ViewGroup) findViewById(R.id.loadingLayout);
        this.titleView = (TextView) findViewById(R.id.title);
        this.contentView = (TextView) findViewById(R.id.content);
    }

    public ViewGroup getVerticalContainer() {
        return verticalContainer;
    }

    public void setTitleString(String str) {
        ActivityTracker.postOnUiThread(new SetTitleTask(this, str));
    }

    public void setContentString(String str) {
        ActivityTracker.postOnUiThread(new SetContentTask(this, str));
    }

    public void showEmptyMessage(String str) {
        ActivityTracker.postOnUiThread(new ShowEmptyTask(this, str));
    }

    public void showEmpty() {
        // Posts the subclass's empty text and then "0" as the count, in that order.
        showEmptyMessage(getEmptyText());
        setContentString(String.valueOf(0));
    }

    public void showLoadError() {
        // ShowErrorTask is posted after ShowEmptyTask because ShowEmptyTask clears the click
        // listener; in the reverse order the retry listener would be removed.
        showEmptyMessage("载入失败，点击重试");
        ActivityTracker.postOnUiThread(new ShowErrorTask(this));
    }

    public void showLoading() {
        ActivityTracker.postOnUiThread(new ShowLoadingTask(this));
    }

    public void showContent() {
        ActivityTracker.postOnUiThread(new ShowContentTask(this));
    }

    /**
     * Message used by showEmpty, for example when the callalinId is empty or no items come back.
     */
    public abstract String getEmptyText();

    /**
     * Called by the retry listener and by subclasses to load the section's data again.
     */
    public abstract void refresh();
}
