/*
 * A vertical LinearLayout that stacks a tab row above a container holding a sliding indicator
 * view. The tabs list is the source of truth: every add, remove or component swap calls rebuild(),
 * which clears all children, refills the tab container from the list with click listeners that
 * call selectTab, then re-adds the indicator container and the indicator. Selection always ends in
 * selectTab(int). It animates the indicator from the old tab's left edge to the new tab's left
 * edge, stores the new tab, calls onSelected or onUnSelected on every tab, and notifies a weakly
 * held listener.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * TabIndicator的实现。TabContainer和Indicator都可以用自定义View实现。
 * <p/>
 * 无论哪个Tab添加进来，默认都没选中，如果需要选中某一个Tab，则需要调用selectTab(n)。
 */
public class TabIndicatorView extends LinearLayout implements TabIndicator {

    /**
     * Ordered, duplicate-free list of tabs. Its order defines the indices used by selectTab(int),
     * getSelectedTabIndex and the tab container.
     */
    private List<Tab> tabs = new ArrayList<Tab>();
    private ViewGroup indicatorContainer;
    Indicator indicator;
    private TabContainer tabContainer;
    /**
     * Removing a tab does not clear this field, so it can point to a tab no longer in tabs;
     * getSelectedTab filters that case out.
     */
    private Tab selectedTab;
    /**
     * A weak reference does not keep the listener reachable. Once it is collected, get() returns
     * null and selection notifications are skipped.
     */
    private WeakReference<OnSelectedListener> onSelectedListenerRef;

    public TabIndicatorView(Context context) {
        super(context);
        rebuild();
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rebuild();
    }

    /**
     * removeAllViews must come first, because adding a child that still has this view as parent
     * would throw. The tab container is added before the indicator container, so it sits above it
     * in the vertical layout.
     */
    private void rebuild() {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        rebuildTabs();
        rebuildIndicatorContainer();
        rebuildIndicator();
    }

    private void rebuildIndicatorContainer() {
        // Defaults are created only when nothing was set, so custom components survive every later
        // rebuild.
        if (indicatorContainer == null)
            indicatorContainer = new DefaultIndicatorContainer(getContext());
        addView(indicatorContainer);
    }

    private void rebuildIndicator() {
        if (indicator == null)
            indicator = new DefaultIndicator(getContext());
        // The indicator is detached and re-added on each rebuild because a view can have only one
        // parent.
        indicatorContainer.removeAllViews();
        indicatorContainer.addView((View) indicator);
    }

    private void rebuildTabs() {
        if (tabContainer == null)
            tabContainer = new DefaultTabContainer(getContext());
        // The container is emptied and refilled on each rebuild, and each tab's listener captures
        // that tab object, so clicks select the tab even after its index shifts.
        tabContainer.onClearTabs();
        for (final Tab tab : tabs) {
            tabContainer.onAddTab(tab);
            ((View) tab).setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    selectTab(tab);
                }
            });
        }
        addView((View) tabContainer);
    }

    @Override
    public Tab[] getTabs() {
        return tabs.toArray(new Tab[tabs.size()]);
    }

    @Override
    public int getSelectedTabIndex() {
        // indexOf also yields -1 if the remembered tab has since been removed.
        return selectedTab == null ? -1 : tabs.indexOf(selectedTab);
    }

    @Override
    public Tab getSelectedTab() {
        return selectedTab != null && tabs.contains(selectedTab) ? selectedTab : null;
    }

    @Override
    public int getTabCount() {
        return tabs.size();
    }

    @Override
    public boolean addTab(Tab tab, int index) {
        // Null throws NullPointerException and a non-View tab throws IllegalArgumentException. A
        // tab already present returns false without a rebuild. An index outside 0..size makes
        // List.add throw.
        checkView(tab);

        boolean result = false;
        if (!tabs.contains(tab)) {
            tabs.add(index, tab);
            rebuild();
            result = true;
        }
        return result;
    }

    @Override
    public boolean addTab(Tab tab) {
        checkView(tab);

        boolean result = false;
        if (!tabs.contains(tab)) {
            tabs.add(tab);
            rebuild();
            result = true;
        }
        return result;
    }

    private void checkView(Object view) {
        if (view == null)
            throw new NullPointerException();
        if (!(view instanceof View))
            throw new IllegalArgumentException("参数必须是View的子类");
    }

    @Override
    public boolean removeTab(Tab tab) {
        boolean result = tabs.remove(tab);
        if (result)
            rebuild();
        return result;
    }

    @Override
    public boolean removeTab(int index) {
        // List.remove(int) throws IndexOutOfBoundsException for a bad index rather than returning
        // null.
        boolean result = tabs.remove(index) != null;
        if (result)
            rebuild();
        return result;
    }

    @Override
    public void setIndicator(Indicator indicator) {
        checkView(indicator);
        this.indicator = indicator;
        rebuild();
    }

    @Override
    public void setIndicatorContainer(ViewGroup container) {
        // The indicator is detached from the old container so rebuildIndicator can add it to the
        // new one. A null container makes rebuild create a fresh default.
        if (indicatorContainer != null)
            indicatorContainer.removeView((View) indicator);
        indicatorContainer = container;
        rebuild();
    }

    @Override
    public void setTabContainer(TabContainer tabContainer) {
        checkView(tabContainer);
        this.tabContainer = tabContainer;
        rebuild();
    }

    @Override
    public void selectTab(Tab tab) {
        if (tab == null)
            throw new IllegalArgumentException();
        // indexOf matches by equals, and a tab not in the list is rejected before any index is
        // used.
        int index = tabs.indexOf(tab);
        if (index < 0)
            throw new IllegalArgumentException("没有找到该Tab");
        selectTab(index);
    }


    @Override
    public void selectTab(int index) {
        // The valid range is 0..size-1; with 3 tabs, index 3 throws. Reselecting the current tab
        // returns early with no animation or callbacks.
        if (index < 0 || index > tabs.size() - 1)
            throw new IndexOutOfBoundsException();
        Tab tab = tabs.get(index);
        if (tab == selectedTab)
            return;
        // This must run before selectedTab changes, because moveIndicatorTo reads the old
        // selectedTab as the start position.
        moveIndicatorTo(tab);
        selectedTab = tab;
        // The listener fires once, when the loop reaches the selected tab. Tabs after it receive
        // onUnSelected only after the listener has run.
        for (Tab t : tabs) {
            if (t == selectedTab) {
                t.onSelected();
                if (onSelectedListenerRef != null) {
                    OnSelectedListener listener = onSelectedListenerRef.get();
                    if (listener != null)
                        listener.onSelected(index, t);
                }
            } else {
                t.onUnSelected();
            }
        }
    }

    @Override
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        if (onSelectedListener == null)
            onSelectedListenerRef = null;
        else
            onSelectedListenerRef = new WeakReference<OnSelectedListener>(onSelectedListener);
    }

    private void moveIndicatorTo(final Tab tab) {
        if (tab == null)
            throw new NullPointerException();

        // The cast holds because setIndicator checks for a View and the default is a View.
        final View indicatorView = (View) indicator;

        // The animator only produces x values. The indicator gets a hook before it starts, then
        // every frame through onAnimationUpdate with the target tab, and must position itself from
        // the animated value.
        indicator.onBeforeAnimationTo(tab);
        ValueAnimator va = new ValueAnimator();
        va.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                // Makes the indicator visible as soon as the first move starts.
                indicatorView.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }
        });

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                indicator.onAnimationUpdate(animation, tab);
            }
        });

        // 动画开始位置和结束位置的x坐标
        va.setIntValues(
                selectedTab == null ? 0 : ((View) selectedTab).getLeft(),
                ((View) tab).getLeft());
        // 要移动的view
        va.setTarget(indicatorView);
        // 持续时间 毫秒
        va.setDuration(400);
        // 立即执行动画
        va.start();
    }
}
