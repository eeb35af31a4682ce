package cn.callalin.android.mars.uicore.view.topbarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.mars.uicore.view.TopBarDataObserver;

/**
 * 顶栏：左边返回、中间标题、右边操作，三个 View 都由 TopBarAdapter 提供；适配器数据变化时重建
 * （传回上次的 View 供复用）
 */
public class TopBarView extends RelativeLayout {
    TopBarAdapter adapter;
    private View backView;
    private View titleView;
    private View actionView;

    private final TopBarDataObserver observer = new TopBarDataObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }
    };

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TopBarAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        removeAllViews();
        backView = null;
        titleView = null;
        actionView = null;
        if (adapter != null) {
            adapter.registerObserver(observer);
            bindViews();
            getViewTreeObserver().addOnGlobalLayoutListener(new TopBarLayoutListener(this));
        }
    }

    private void bindViews() {
        backView = place(backView, adapter.getBackView(backView, this), ALIGN_PARENT_LEFT);
        actionView = place(actionView, adapter.getActionView(actionView, this), ALIGN_PARENT_RIGHT);
        titleView = place(titleView, adapter.getTitleView(titleView, this), CENTER_IN_PARENT);
    }

    private View place(View old, View view, int rule) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null && view.getParent() != this) {
            LayoutParams params = view.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) view.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(rule);
            if (rule == CENTER_IN_PARENT) {
                params.addRule(CENTER_VERTICAL);
            }
            addView(view, params);
        }
        return view;
    }
}
