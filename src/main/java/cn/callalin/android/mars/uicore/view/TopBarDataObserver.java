package cn.callalin.android.mars.uicore.view;

/**
 * 顶栏数据的观察者，TopBarAdapter 数据变化时收到通知
 */
public abstract class TopBarDataObserver {
    public void onChanged() {
    }

    public void onInvalidated() {
    }
}
