/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.AdEvent;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAdClick;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.advert.view.indicator.LabelTitleIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the ads of an ad space (loaded by AdManager.loadAd) as pages that turn by themselves, each
 * for its ad's show time, with dots (or a title strip) telling which shows; custom pages can go
 * between them. A click opens the ad and tells the listener the user left the app; a start-up ad
 * closes (onAdDismiss) once its pages have shown.
 */
public class AdView extends FrameLayout implements EventBus.Listener {

    /**
     * Makes the view of a page.
     */
    public interface ViewCreator {
        View createView();
    }

    /**
     * Tells that the page showing changed.
     */
    public interface PageListener {
        void onPageChanged(int page);
    }

    /**
     * A custom page, made by createNewView.
     */
    public abstract static class ViewProvider implements ViewCreator {
        public abstract View createNewView();

        @Override
        public View createView() {
            return createNewView();
        }
    }

    /**
     * What the indicator shows for a page.
     */
    public static class IndicatorInfo {
        private final String title;

        public IndicatorInfo(AdItem item) {
            this.title = item == null ? null : item.getTitle();
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One page: how its view is made, where it goes (an index, -1 the end, -2 the start, -3 left
     * out by containers that don't show a default page), how long it shows.
     */
    public static class ViewInfo {
        private final ViewCreator creator;
        private final int insertLocation;
        private final IndicatorInfo indicatorInfo;
        private int showDurationMs = AdItem.DEFAULT_SHOW_DURATION_MS;
        private View createdView;

        public ViewInfo(ViewCreator creator, int insertLocation) {
            this(creator, insertLocation, null);
        }

        public ViewInfo(ViewCreator creator, int insertLocation, IndicatorInfo indicatorInfo) {
            this.creator = creator;
            this.insertLocation = insertLocation;
            this.indicatorInfo = indicatorInfo;
        }

        /**
         * Makes the page's view afresh (and keeps it).
         */
        public View createNewView() {
            createdView = creator == null ? null : creator.createView();
            return createdView;
        }

        public View getOrCreateView() {
            return createdView != null ? createdView : createNewView();
        }

        public View getCreatedView() {
            return createdView;
        }

        public void setCreatedView(View createdView) {
            this.createdView = createdView;
        }

        public int getInsertLocation() {
            return insertLocation;
        }

        /**
         * The page's place among the ads.
         */
        public int getPosition() {
            return insertLocation;
        }

        /**
         * The id of the page's ad (0 for a page that is no ad).
         */
        public long getAdId() {
            return 0;
        }

        public IndicatorInfo getIndicatorInfo() {
            return indicatorInfo;
        }

        public int getShowDurationMs() {
            return showDurationMs;
        }

        public void setShowDurationMs(int showDurationMs) {
            this.showDurationMs = showDurationMs;
        }

        @Override
        public String toString() {
            return "ViewInfo{insertLocation=" + insertLocation + ", showDurationMs=" + showDurationMs + "}";
        }
    }

    private static int nextInnerId = 1;
    private static final SparseArray<WeakReference<AdView>> VIEWS = new SparseArray<WeakReference<AdView>>();

    static synchronized AdView find(int innerId) {
        WeakReference<AdView> ref = VIEWS.get(innerId);
        return ref == null ? null : ref.get();
    }

    private final int innerId;
    private final EventBus bus = EventBusFactory.getBus();
    private final List<ViewInfo> pendingCustomViews = new ArrayList<ViewInfo>();
    private boolean requestNotIntercept;
    private boolean foreverLoop;
    private LabelTitleIndicator indicator;
    private LinearLayout dotLayout;
    private final int[] dotMargins = new int[4];
    private AdOptions options;
    private AdListener listener;
    private Ad ad;
    private AdItemContainer container;
    private AdContainerLoopManager loopManager;
    private boolean finished;
    private boolean destroyed;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finished && listener != null) {
                finished = true;
                listener.onReceiveError(new AdListNotFoundException());
            }
        }
    };

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        synchronized (AdView.class) {
            innerId = nextInnerId++;
            VIEWS.put(innerId, new WeakReference<AdView>(this));
        }
    }

    Ad getAd() {
        return ad;
    }

    AdOptions getOptions() {
        return options;
    }

    EventBus getBus() {
        return bus;
    }

    /**
     * Whether a touch on the ads keeps the parents from taking it (e.g. a list's scrolling).
     */
    public void setRequestNotIntercept(boolean requestNotIntercept) {
        this.requestNotIntercept = requestNotIntercept;
    }

    /**
     * Whether the pages turn round without end (else a vertical pager that goes back to the first).
     */
    public void setForeverLoop(boolean foreverLoop) {
        this.foreverLoop = foreverLoop;
    }

    /**
     * Shows the title of the showing ad in the indicator, at the bottom.
     */
    public void setBannerAdIndicator(LabelTitleIndicator indicator) {
        this.indicator = indicator;
    }

    public void setDotLayoutMargins(int left, int top, int right, int bottom) {
        dotMargins[0] = left;
        dotMargins[1] = top;
        dotMargins[2] = right;
        dotMargins[3] = bottom;
    }

    /**
     * Adds a page of the provider's view at the index among the ads (reset: show it now).
     */
    public void addCustomView(ViewProvider provider, int index, boolean reset) {
        ViewInfo info = new ViewInfo(provider, index);
        if (container == null) {
            pendingCustomViews.add(info);
        } else {
            container.addCustomView(info, reset);
        }
    }

    /**
     * Loads the ads of the options' ad space and shows them; the listener hears the result on the UI
     * thread.
     */
    void load(AdOptions options, AdListener listener) {
        this.options = options;
        this.listener = listener;
        this.finished = false;
        bus.register(this);
        if (options.getMaxDataLoadingTimeMs() > 0) {
            postDelayed(timeoutTask, options.getMaxDataLoadingTimeMs());
        }
        AdLoader.loadDataAsync(innerId, options, null, new AdLoadListener() {
            @Override
            public void onLoaded(Ad loaded) {
                if (destroyed || finished) {
                    return;
                }
                finished = true;
                removeCallbacks(timeoutTask);
                List<AdItemHandler> handlers = show(loaded);
                if (AdView.this.listener != null) {
                    AdView.this.listener.onAdLoaded(handlers);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (destroyed || finished) {
                    return;
                }
                finished = true;
                removeCallbacks(timeoutTask);
                if (AdView.this.listener != null) {
                    AdView.this.listener.onReceiveError(e);
                }
            }
        });
    }

    private List<AdItemHandler> show(Ad loaded) {
        releaseContainer();
        ad = loaded;
        AdItemContainer shown = foreverLoop
                ? new AdItemContainerSlideForeverImpl(true, getContext(), innerId, loaded, options, bus)
                : new AdItemContainerSlideImpl(true, getContext(), innerId, loaded, options, bus);
        for (int i = 0; i < pendingCustomViews.size(); i++) {
            shown.addCustomView(pendingCustomViews.get(i), i == pendingCustomViews.size() - 1);
        }
        pendingCustomViews.clear();
        container = shown;
        addView((View) shown, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pages = shown.getViewInfoList().size();
        if (options.getStartUpBottomImageResId() > 0 && loaded.isStartup()) {
            ImageView bottom = new ImageView(getContext());
            bottom.setImageResource(options.getStartUpBottomImageResId());
            addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (indicator != null) {
            if (indicator.getParent() != null) {
                ((android.view.ViewGroup) indicator.getParent()).removeView(indicator);
            }
            addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (pages > 1 && !options.isAdDotGone()) {
            addDots(pages);
        }
        loopManager = new AdContainerLoopManager(innerId, shown);
        loopManager.setLoopListener(new AdContainerLoopManager.LoopListener() {
            @Override
            public void onPageChanged(AdContainerLoopManager manager, int page) {
                onPageShown(page);
            }
        });
        loopManager.start();
        onPageShown(0);
        if (loaded.isStartup()) {
            int total = 0;
            for (ViewInfo info : shown.getViewInfoList()) {
                total += info.getShowDurationMs();
            }
            postDelayed(dismissTask, total);
        }
        List<AdItemHandler> handlers = new ArrayList<AdItemHandler>();
        for (AdItem item : loaded.getList()) {
            handlers.add(new AdItemHandler(item));
        }
        return handlers;
    }

    private void addDots(int pages) {
        dotLayout = new LinearLayout(getContext());
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        int size = dp(options.getAdDotSizeInDp());
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dotLayout.addView(dot, params);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(dp(dotMargins[0]), dp(dotMargins[1]), dp(dotMargins[2]), dp(dotMargins[3]));
        addView(dotLayout, params);
    }

    /**
     * The page now showing: its dot, its title, and its ad counted as seen.
     */
    final void onPageShown(int page) {
        if (container == null) {
            return;
        }
        List<ViewInfo> pages = container.getViewInfoList();
        if (page < 0 || page >= pages.size()) {
            return;
        }
        if (dotLayout != null) {
            for (int i = 0; i < dotLayout.getChildCount(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == page ? options.getAdDotSelectedColor() : options.getAdDotNormalColor());
                dotLayout.getChildAt(i).setBackgroundDrawable(dot);
            }
        }
        ViewInfo info = pages.get(page);
        if (indicator != null) {
            indicator.setTitle(info.getIndicatorInfo() == null ? null : info.getIndicatorInfo().getTitle());
        }
        View view = info.getCreatedView();
        if (view instanceof AdItemView && ((AdItemView) view).getItem() != null) {
            ((AdItemView) view).onEventAIVImpl(new EventAIV(innerId, ad, ((AdItemView) view).getItem()));
        }
    }

    @Override
    public void onEvent(final Object event) {
        if (!(event instanceof AdEvent) || ((AdEvent) event).getAdViewInnerId() != innerId) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    onEvent(event);
                }
            });
            return;
        }
        if (event instanceof EventAdClick) {
            EventAdClick click = (EventAdClick) event;
            if (options == null || options.getTrackOptions().isTrackClick()) {
                AdStat.getInstance().onEventClick(ad, click.getItem());
            }
            String url = click.getItem() == null ? null : click.getItem().getClickUrl();
            if (MiscUtils.isNotEmpty(url)) {
                UrlDispatcher.handle(url);
                if (listener != null) {
                    listener.onLeaveApp();
                }
            }
            if (click.isCloseAfterClick()) {
                dismiss();
            }
        } else if (event instanceof EventAdCloseRequest) {
            dismiss();
        }
    }

    private void dismiss() {
        removeCallbacks(dismissTask);
        if (loopManager != null) {
            loopManager.pause();
        }
        setVisibility(GONE);
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (requestNotIntercept && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = options == null ? 0 : options.getAspectRatio();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && !Float.isInfinite(ratio) && width > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void releaseContainer() {
        if (loopManager != null) {
            loopManager.stop();
            loopManager = null;
        }
        if (container != null) {
            container.release();
            container = null;
        }
        removeAllViews();
        dotLayout = null;
    }

    /**
     * Stops the ads and lets go of them; the view shows nothing after.
     */
    public void destroy() {
        destroyed = true;
        removeCallbacks(timeoutTask);
        removeCallbacks(dismissTask);
        bus.unregister(this);
        releaseContainer();
        listener = null;
        synchronized (AdView.class) {
            VIEWS.remove(innerId);
        }
    }
}
