package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A container whose content can be pulled down to refresh. The host passes the touch events to
 * handlePullEvent while its content is at the top; a pull beyond 60dp, when released, asks the
 * listener to refresh, and the header goes back up.
 */
public class PullToRefreshView extends LinearLayout {
    private static final int REFRESH_DP = 60;
    private final TextView headerView;
    private OnRefreshListener onRefreshListener;
    private float downY = -1;
    private int pulled;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(0xFF999999);
        addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Follows a pull; returns true when the event was taken by it (the content then doesn't get
     * it). atTop: whether the content is at its top, where a pull may start.
     */
    public boolean handlePullEvent(MotionEvent event, boolean atTop) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop ? event.getRawY() : -1;
                pulled = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    if (!atTop) {
                        return false;
                    }
                    downY = event.getRawY();
                }
                pulled = (int) Math.max(0, (event.getRawY() - downY) / 2);
                setHeaderHeight(pulled);
                headerView.setText(pulled >= dip(REFRESH_DP) ? "松开刷新" : "下拉刷新");
                return pulled > 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasPulled = pulled > 0;
                if (pulled >= dip(REFRESH_DP) && onRefreshListener != null) {
                    headerView.setText("正在刷新...");
                    onRefreshListener.onRefresh();
                }
                downY = -1;
                pulled = 0;
                setHeaderHeight(0);
                return wasPulled;
            default:
                return false;
        }
    }

    private void setHeaderHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();
    }

    private int dip(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
