/*
 * Non-looping slide container built on AdItemContainerSlideImpl with no Ad. When the options give
 * a positive default image id, the constructor adds one default-image item whose click and view
 * tracking are off in a copied options object. Its own addCustomView places items by insert
 * location and rebuilds only the child views. It does not notify an adapter, unlike the forever
 * variant.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.Excep;

class FadeContainerSlideImpl extends AdItemContainerSlideImpl {

    public FadeContainerSlideImpl(boolean isDebug, Context context, int position, AdOptions adOptions, EventBus eventBus) {
        // A null ad is passed up, so only views added through addCustomView fill this container.
        super(isDebug, context, position, null, adOptions, eventBus);

        if (adOptions == null) {
            return;
        }

        if (adOptions.getDefaultImageId() <= 0) { //开发者不需要显示默认图的时候
            AdLogger.v(FadeContainerSlideImpl.class.getSimpleName() + ": can not found default ad image,skip add default View.");
            return;
        }

        final Ad ad = new Ad();
        ad.setId(adOptions.getAdId());

        try {
            // Copying keeps the caller's options unchanged while the default item's tracking is
            // disabled; a failure in this block is wrapped and passed to Excep.throwOrFire.
            final AdOptions copy = adOptions.getClass().newInstance();
            adOptions.copy(copy);
            // 默认图不统计点击和展示
            copy.getTrackOptions().setTrackClick(false);
            copy.getTrackOptions().setTrackView(false);

            AdView.ViewInfo defaultView = new AdView.ViewInfo(new AdView.ViewCreator() {
                @Override
                public View createView() {
                    return new AdItemView(context, position, ad, copy);
                }
            }, -3);
            // Passes true, so updateView rebuilds the children as soon as the default item is in
            // the list.
            addCustomView(defaultView, true);
        } catch (Exception e) {
            Excep.throwOrFire(null, new RuntimeException(e));
        }
    }

    @Override
    public int getLoopCount() {
        // Always -1, whatever ad or options were given.
        return -1;
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean shouldUpdate) {

        // -1: 末尾, -2: 头部, -3: 末尾, 其余为指定位置
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
            // Locations from 0 up to the list size insert at that index; larger locations add
            // nothing.
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        }

        // Only the child views are rebuilt; no adapter notification is made here.
        if (shouldUpdate) {
            updateView();
        }
    }
}
