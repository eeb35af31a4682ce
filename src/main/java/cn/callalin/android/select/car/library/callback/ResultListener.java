package cn.callalin.android.select.car.library.callback;

import android.os.Bundle;

/**
 * 选车容器：按 index 切到品牌（0）、车系（1）或车型（2）页面，bundle 为该页面的参数
 */
public interface ResultListener {
    void showPage(Bundle bundle, int index);
}
