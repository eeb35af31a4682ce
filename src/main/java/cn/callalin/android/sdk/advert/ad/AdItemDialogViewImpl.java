/*
 * Dialog-style ad item view with a full-width image at the top and an optional row of two buttons
 * below it. The constructor requires the ad's dialog extra and places the default image. It adds
 * the buttons when both cancel and click texts are set, then loads the item's image through the
 * cached loader. Results go out on the EventBus: image load success or failure, close requests
 * from the cancel button, and click events from the confirm button or the image. The loaded image
 * size is kept for getOriginWidth() and getOriginHeight().
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemDialogExtra;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAIVSuccess;
import cn.callalin.android.sdk.advert.event.target.EventAdClick;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdShowFail;
import cn.callalin.android.sdk.advert.event.target.EventImageLoadSuccess;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 对话框类型的广告展示
 */
class AdItemDialogViewImpl extends AdItemView implements MeasureProvider {

    /**
     * Both stay 0 until the image finishes loading, so a measurement taken earlier reports 0 by 0.
     */
    int imageWidth = 0, imageHeight = 0;
    final ImageView imageView;
    private LinearLayout buttonRoot;

    public AdItemDialogViewImpl(Context context, final int id, Ad ad, final AdItem item, final EventBus bus, AdOptions options) {
        super(context, id, ad, item, bus, options);
        // The dialog extra is required; without it, construction ends with a NullPointerException.
        // ad and options are used here without a null check, so both must be non-null.
        AdItemDialogExtra dialogAdExtra = ad.getDialogAdExtra();
        if (dialogAdExtra == null) {
            throw new NullPointerException("dialog extra is null");
        }
        imageView = new ImageView(context);
        imageView.setId(R.id.adsdk__dialog_image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        //置入默认图
        if (options.getDefaultImageId() > 0) {
            // Shown until the real image arrives; a zero or negative id leaves the image view
            // empty.
            imageView.setImageResource(options.getDefaultImageId());
        }
        addView(imageView, params);
        //如果有按钮自定义设置，就放一下按钮
        if (!MiscUtils.isEmpty(dialogAdExtra.getCancel())
                && !MiscUtils.isEmpty(dialogAdExtra.getClick())) {
            // The button row is built only when both the cancel and click texts are non-empty.
            buttonRoot = new LinearLayout(getContext());
            buttonRoot.setBackgroundColor(Color.TRANSPARENT);
            buttonRoot.setOrientation(LinearLayout.HORIZONTAL);
            buttonRoot.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // This 40 top margin is in pixels, unlike the dp margins that addButtonLayout converts
            // for the buttons.
            params2.setMargins(0, 40, 0, 0);
            params2.addRule(RelativeLayout.BELOW, imageView.getId());
            addView(buttonRoot, params2);
            //设置按钮文案及点击
            if (!MiscUtils.isEmpty(dialogAdExtra.getCancel())) {
                addButtonLayout(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel asks for the dialog to close and also records a click statistic
                        // through AdStat.
                        fireDismiss();
                        AdLogger.v("AdItemDialogViewImpl cancel click");
                        AdStat.getInstance().onEventClick(ad, item);
                    }
                }, dialogAdExtra.getCancel(), "#787878", 30, 10);
            }
            if (!MiscUtils.isEmpty(dialogAdExtra.getClick())) {
                addButtonLayout(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdLogger.v("AdItemDialogViewImpl ok click");
                        // Confirm fires the same click event as tapping the image, with no close
                        // request.
                        bus.fireEvent(new EventAdClick(id, item, true));
                    }
                }, dialogAdExtra.getClick(), "#000000", 10, 30);
            }
        }
        //使用带缓存策略的载入方案
        if (ad != null && item != null) {
            AdImageLoader.displayImageWithCache(item.getImageUrl(), imageView,
                    new AdImageLoader.ImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            //载入图片并测量View尺寸
                            imageWidth = loadedImage.getWidth();
                            // The size is stored before the events fire, so a listener that
                            // measures the view sees the image dimensions.
                            imageHeight = loadedImage.getHeight();
                            bus.fireEvent(new EventImageLoadSuccess(adViewInnerId, ad, item));
                            // Only ads with show type SHOW_TYPE_PI also report AIV success at this
                            // point.
                            if (AdItemDialogViewImpl.this.ad.getShowType() == Ad.SHOW_TYPE_PI) {
                                bus.fireEvent(new EventAIVSuccess(adViewInnerId, ad, item));
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason reason) {
                            // A failed load reports a show failure for this ad and item.
                            bus.fireEvent(new EventAdShowFail(adViewInnerId, ad, item));
                        }


                    });
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLogger.v("AdItemDialogViewImpl onClick");
                bus.fireEvent(new EventAdClick(id, item, true));
            }
        });
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // 设置透明背景
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Adds one button of equal width: a width of 0 with weight 1 lets the LinearLayout split the
     * row evenly. Margins are converted from dp to pixels and truncated, so at density 2, 30 dp
     * becomes 60 px. Cancel uses 30/10 and confirm uses 10/30, so the outer edges get 30 dp and
     * the two buttons sit 20 dp apart.
     */
    private void addButtonLayout(OnClickListener listener, String text, String color, int marginLeftDp, int marginRightDp) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine();
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.weight = 1;
        layoutParams.setMargins(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeftDp, getContext().getResources().getDisplayMetrics()),
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginRightDp, getContext().getResources().getDisplayMetrics()),
                0
        );
        button.setBackgroundResource(R.drawable.adsdk__dialog_button);
        // Color.parseColor throws IllegalArgumentException for a malformed string; both callers
        // pass fixed #RRGGBB values.
        button.setTextColor(Color.parseColor(color));
        buttonRoot.addView(button, layoutParams);
    }

    final void fireDismiss() {
        // Requests a close of type CLICK_CLOSE for this view's ad and item.
        bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, EventAdCloseRequest.CloseType.CLICK_CLOSE));
    }


    @Override
    public int getOriginWidth() {
        return imageWidth;
    }

    @Override
    public int getOriginHeight() {
        return imageHeight;
    }

    @Override
    public void onEventAIVImpl(EventAIV e) {
        // Hands the event to AdItemView's own AIV handling unchanged.
        super.onEventAIV(e);
    }
}
