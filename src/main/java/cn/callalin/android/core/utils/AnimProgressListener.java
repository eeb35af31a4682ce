/*
 * Listens to a Flip3dAnimation and swaps the share holder's splash view for its web view once,
 * when the interpolated time first passes the halfway point.
 */
package cn.callalin.android.core.utils;

import android.view.View;

import cn.callalin.android.core.ui.Flip3dAnimation;

final class AnimProgressListener implements Flip3dAnimation.OnInterpolateListener {

    private boolean animated;
    final ShareHelper.ShareHolder shareHolder;


    AnimProgressListener(ShareHelper.ShareHolder shareHolder) {
        this.shareHolder = shareHolder;
    }


    @Override
    public void onInterpolate(float interpolatedTime) {
        // The animated flag stops the swap from running again on later frames.
        if (interpolatedTime > 0.5f && !animated) {
            LogUtils.i("info", "start anim~~");
            animated = true;

            shareHolder.splashView.setVisibility(View.GONE);
            shareHolder.webView.setVisibility(View.VISIBLE);
        }
    }
}
