package cn.callalin.bitauto.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.bitauto.Constant;

import java.util.Locale;

/**
 * 加载中/出错/无数据三个状态视图的切换、价格格式、埋点事件名和已装应用的检查
 */
public class Utils {

    /**
     * 出错视图上点重试时调用
     */
    public interface NetErrorRefresh {
        void onRefresh();
    }

    public static void loadingState(View loading, View netError, View noData) {
        show(loading, netError, noData, loading);
    }

    public static void netErrrorState(View loading, View netError, View noData, View.OnClickListener retry) {
        show(loading, netError, noData, netError);
        if (netError != null) {
            netError.setOnClickListener(retry);
        }
    }

    public static void netErrrorState(View loading, View netError, View noData, final NetErrorRefresh refresh) {
        netErrrorState(loading, netError, noData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refresh != null) {
                    refresh.onRefresh();
                }
            }
        });
    }

    public static void noDataState(View loading, View netError, View noData) {
        show(loading, netError, noData, noData);
    }

    /**
     * 三个状态视图都隐藏，显示内容
     */
    public static void clearState(View loading, View netError, View noData) {
        show(loading, netError, noData, null);
    }

    private static void show(View loading, View netError, View noData, View visible) {
        for (View view : new View[]{loading, netError, noData}) {
            if (view != null) {
                view.setVisibility(view == visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 万元，如 12.5 得到 "12.50万"；不大于 0 时为 "暂无报价"
     */
    public static String formatPrice(float price) {
        if (price <= 0) {
            return "暂无报价";
        }
        return String.format(Locale.CHINA, "%.2f万", price);
    }

    /**
     * 价格区间，如 "12.50-18.90万"；两端相同时只写一个，都没有时为 "暂无报价"
     */
    public static String formatPrice(float minPrice, float maxPrice) {
        if (minPrice <= 0 && maxPrice <= 0) {
            return "暂无报价";
        }
        if (minPrice <= 0 || maxPrice <= 0 || minPrice == maxPrice) {
            return formatPrice(Math.max(minPrice, maxPrice));
        }
        return String.format(Locale.CHINA, "%.2f-%.2f万", minPrice, maxPrice);
    }

    /**
     * 同上，null 当作没有
     */
    public static String formatPrice(Float minPrice, Float maxPrice) {
        return formatPrice(minPrice == null ? 0f : minPrice.floatValue(), maxPrice == null ? 0f : maxPrice.floatValue());
    }

    /**
     * 从二级入口（如竞争车）进来时事件名前加上入口名，如 "竞争车-车系-点击车型"
     */
    public static String buildEventName(String name) {
        if (Constant.instance().SECOND_ENTRANCE != null) {
            return Constant.instance().SECOND_ENTRANCE.getName() + "-" + name;
        }
        return name;
    }

    /**
     * 是否装了 packageName 且版本不低于 minVersion
     */
    public static boolean checkAppInstalled(Context context, String packageName, String minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null && MiscUtils.compareVersion(info.versionName, minVersion) >= 0;
        } catch (Exception e) {
            return false;
        }
    }
}
