package cn.callalin.android.select.car.library.util;

import android.view.View;

import java.util.Locale;

/**
 * 价格格式和加载/出错/无数据三个状态视图的切换。各方法的参数顺序不同，名字里说的那个视图是显示的那个。
 */
public class CarUtils {

    /**
     * 单位万元，两位小数，如 12.5 得到 "12.50万"；不大于 0 时为 "暂无报价"
     */
    public static String formatPrice(float price) {
        if (price <= 0) {
            return "暂无报价";
        }
        return String.format(Locale.CHINA, "%.2f万", price);
    }

    /**
     * 显示 loadingView，隐藏另外两个
     */
    public static void showLoading(View loadingView, View otherView1, View otherView2) {
        setVisible(loadingView, true);
        setVisible(otherView1, false);
        setVisible(otherView2, false);
    }

    /**
     * 只隐藏 loadingView，另外两个不动
     */
    public static void hideLoading(View loadingView, View netErrorView, View noDataView) {
        setVisible(loadingView, false);
    }

    public static void hideStatusViews(View loadingView, View netErrorView, View noDataView) {
        setVisible(loadingView, false);
        setVisible(netErrorView, false);
        setVisible(noDataView, false);
    }

    /**
     * 显示内容：三个状态视图都隐藏
     */
    public static void showContent(View loadingView, View otherView1, View otherView2) {
        hideStatusViews(loadingView, otherView1, otherView2);
    }

    public static void showNoData(View loadingView, View netErrorView, View noDataView) {
        setVisible(loadingView, false);
        setVisible(netErrorView, false);
        setVisible(noDataView, true);
    }

    public static void showEmpty(View loadingView, View netErrorView, View noDataView) {
        showNoData(loadingView, netErrorView, noDataView);
    }

    /**
     * 显示出错视图，点它时执行 retryListener
     */
    public static void showError(View loadingView, View netErrorView, View noDataView, View.OnClickListener retryListener) {
        setVisible(loadingView, false);
        setVisible(noDataView, false);
        setVisible(netErrorView, true);
        if (netErrorView != null) {
            netErrorView.setOnClickListener(retryListener);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
