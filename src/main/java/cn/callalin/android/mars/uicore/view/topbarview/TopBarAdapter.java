/*
 * Abstract adapter that supplies the title, back and action views of a top bar. It keeps the
 * TopBarDataObserver list inherited from Observable, so notifyDataSetChanged can tell each
 * registered observer to rebuild.
 */
package cn.callalin.android.mars.uicore.view.topbarview;

import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.uicore.view.TopBarDataObserver;

/**
 * 顶栏适配器，数据变化时通知已注册的观察者
 */

public abstract class TopBarAdapter extends Observable<TopBarDataObserver> {

    public abstract View getTitleView(View itemView, ViewGroup container);

    public abstract View getBackView(View headerView, ViewGroup container);

    public abstract View getActionView(View footerView, ViewGroup container);


    public void notifyDataSetChanged() {
        // Each observer gets onChanged and then onInvalidated, in that order; with no observers
        // registered the loop does nothing.
        for (TopBarDataObserver observer : mObservers) {
            observer.onChanged();
            observer.onInvalidated();
        }
    }

}
