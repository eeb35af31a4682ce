/*
 * Eases animation progress as 1 + (t - 1)^5, starting fast and slowing near the end; for example,
 * t = 0.5 gives 0.96875.
 */
package com.zenranix.jiakao.android.ui.common.vertical_pager;

import android.view.animation.Interpolator;

  /**
   * Quintic ease-out curve.
   */
  final class EaseOutQuintInterpolator implements Interpolator {

    public float getInterpolation(float t) {
      t -= 1.0f;
      return t * t * t * t * t + 1.0f;
    }
  }
