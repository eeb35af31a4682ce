/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAdClick;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;

/**
 * The page of one ad (or, without an item, the options' default image). A click goes to the click
 * listener when one is set, else it tells the ad view (EventAdClick), which opens the ad.
 */
public class AdItemView extends RelativeLayout {

    /**
     * Takes over a click on the page.
     */
    public interface ClickListener {
        void onClick();
    }

    protected final int adViewInnerId;
    protected final Ad ad;
    protected final AdItem item;
    protected final EventBus bus;
    protected final AdOptions options;
    private ClickListener clickListener;
    private ImageView imageView;

    public AdItemView(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions options) {
        super(context);
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.item = item;
        this.bus = bus;
        this.options = options;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAdClick();
            }
        });
    }

    /**
     * The default image page of the options.
     */
    public AdItemView(Context context, int adViewInnerId, Ad ad, AdOptions options) {
        this(context, adViewInnerId, ad, null, EventBusFactory.getBus(), options);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (options != null && options.getDefaultImageId() > 0) {
            imageView.setImageResource(options.getDefaultImageId());
        }
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Fills the page with the ad: its image, and for a list ad (style FLOW) its title and text in
     * the options' colours.
     */
    void showItem() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AdItemFlowUIConfig config = options == null ? null : options.getUIConfig();
        if (options != null && options.getStyle() == AdOptions.Style.FLOW) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            int padding = dp(10);
            row.setPadding(padding, padding, padding, padding);
            if (config != null) {
                row.setBackgroundColor(config.getBackgroundColor());
            }
            if (config == null || config.showCover()) {
                row.addView(imageView, new LinearLayout.LayoutParams(dp(80), dp(60)));
            }
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            TextView content = new TextView(getContext());
            content.setText(item.getContent());
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            if (config != null) {
                title.setTextColor(config.getTitleTextColor());
                content.setTextColor(config.getContentTextColor());
            }
            texts.addView(title);
            texts.addView(content);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (MiscUtils.isNotEmpty(item.getImageUrl())) {
            AdImageLoader.displayImageWithCache(item.getImageUrl(), imageView, null);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public AdItem getItem() {
        return item;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final void performAdClick() {
        if (clickListener != null) {
            clickListener.onClick();
        } else if (item != null && bus != null) {
            bus.fireEvent(new EventAdClick(adViewInnerId, item, false));
        }
    }

    /**
     * Opens the address (in the app), counting the click.
     */
    public void jump(String url) {
        if (options == null || options.getTrackOptions().isTrackClick()) {
            AdStat.getInstance().onEventClick(ad, item);
        }
        if (MiscUtils.isNotEmpty(url)) {
            UrlDispatcher.handle(url);
        }
    }

    /**
     * The page came into view.
     */
    public void onEventAIVImpl(EventAIV e) {
        onEventAIV(e);
    }

    protected void onEventAIV(EventAIV e) {
        if (item != null) {
            item.atv();
            if (options == null || options.getTrackOptions().isTrackView()) {
                AdStat.getInstance().onEventView(ad, item);
            }
        }
    }

    /**
     * Lets go of the image and the listeners.
     */
    public void release() {
        clickListener = null;
        setOnClickListener(null);
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
