package cn.callalin.android.ui.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulling a list up from its end (mode PULL_FROM_END): it refreshes only with a refresh listener,
 * and a scroll that comes to rest at the end tells the last-item listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private static PullToRefreshListView showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        List<String> rows = new ArrayList<String>();
        rows.add("a");
        rows.add("b");
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void pullUp(PullToRefreshBase<?> view) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {700, 660, 400, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void pullingUpRefreshesOnlyWithAListenerUntilRefreshComplete() {
        PullToRefreshListView view = showList();
        final List<PullToRefreshBase.State> states = new ArrayList<PullToRefreshBase.State>();
        view.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<android.widget.ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<android.widget.ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                states.add(state);
            }
        });
        pullUp(view);
        assertFalse(view.isRefreshing());

        final int[] refreshed = {0};
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                refreshed[0]++;
            }
        });
        pullUp(view);
        assertEquals(1, refreshed[0]);
        assertTrue(view.isRefreshing());
        assertTrue(states.contains(PullToRefreshBase.State.RELEASE_TO_REFRESH));
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
    }

    @Test
    public void aScrollComingToRestAtTheEndTellsTheLastItemListener() {
        PullToRefreshListView view = showList();
        final int[] told = {0};
        view.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                told[0]++;
            }
        });
        view.onScroll(view.getRefreshableView(), 0, 4, 4);
        view.onScrollStateChanged(view.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, told[0]);
    }
}
