/*
 * Sizes and shows the topic banner once its image loads. A loaded bitmap with positive width and
 * height makes the owner's banner visible at full screen width, with a height that keeps the
 * image's aspect ratio. A failure or an empty bitmap hides the banner instead.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerLoadingListener implements ImageLoadingListener {

    final TopicsNewsFragment owner;

    BannerLoadingListener(TopicsNewsFragment f) {
        owner = f;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // nothing
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
            owner.bannerView.setVisibility(View.VISIBLE);
            owner.bannerView.getLayoutParams().width = owner.getResources().getDisplayMetrics().widthPixels;
            // Height is screen width times image height over image width, multiplied first so
            // integer division loses less; a 1080 pixel screen and a 640x200 image give 216000 /
            // 640 = 337.
            owner.bannerView.getLayoutParams().height = owner.bannerView.getLayoutParams().width
                    * loadedImage.getHeight() / loadedImage.getWidth();
            // The same params object was changed in place, so it is set again to make the view lay
            // out at the new size.
            owner.bannerView.setLayoutParams(owner.bannerView.getLayoutParams());
            owner.bannerView.setImageBitmap(loadedImage);
        } else {
            owner.bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // nothing
    }
}
