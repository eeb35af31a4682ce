package cn.callalin.android.select.car.library.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选车页面（ApSelectCarBrandActivity）的参数：build 得到放进 Intent extras 的 Bundle，
 * 各页面再用下面的静态方法从同一个 Bundle 里读出来。没有设置的选项取缺省值。
 */
public class ApSelectCarParametersBuilder {

    /**
     * 选到哪一级就返回结果：品牌、车系或车型
     */
    public enum SelectDepth {
        BRAND, SERIAL, MODEL
    }

    /**
     * 直接从某个品牌（和车系）开始选；id 不大于 0 表示没有指定
     */
    public static class SelectStartDepth implements Serializable {
        public int brandId;
        public int serialId;

        public SelectStartDepth(int brandId, int serialId) {
            this.brandId = brandId;
            this.serialId = serialId;
        }
    }

    private static final String KEY_SELECT_DEPTH = "selectDepth";
    private static final String KEY_START_DEPTH = "selectStartDepth";
    private static final String KEY_SELECT_FLAG = "selectFlag";
    private static final String KEY_TITLE_BAR_BACKGROUND = "titleBarBackground";
    private static final String KEY_INCLUDE_ALL = "includeAll";
    private static final String KEY_SHOW_ADD_BUTTON = "showAddButton";
    private static final String KEY_SHOW_CAR_OWNER = "showCarOwner";
    private static final String KEY_SHOW_HOT_BRANDS = "showHotBrands";
    private static final String KEY_SHOW_BRAND_LIMIT = "showBrandLimit";
    private static final String KEY_HIDE_BRANDS = "hideBrands";
    private static final String KEY_ON_SALE = "onSale";
    private static final String KEY_SHOW_TABS = "showTabs";
    private static final String KEY_SHOW_PRICE = "showPrice";
    private static final String KEY_PRICE_MODE = "priceMode";
    private static final String KEY_TIPS_MESSAGE = "tipsMessage";
    private static final String KEY_EXCLUDE_PK_SERIAL_IDS = "excludePkSerialIds";
    private static final String KEY_MARK_SELECTED = "markSelected";
    private static final String KEY_SELECTED_IDS = "selectedIds";
    private static final String KEY_SELECTED_HINT = "selectedHint";

    private final Bundle bundle = new Bundle();

    public ApSelectCarParametersBuilder setSelectDepth(SelectDepth selectDepth) {
        bundle.putSerializable(KEY_SELECT_DEPTH, selectDepth);
        return this;
    }

    public ApSelectCarParametersBuilder selectDepth(SelectDepth selectDepth) {
        return setSelectDepth(selectDepth);
    }

    public ApSelectCarParametersBuilder setSelectStartDepth(int brandId, int serialId) {
        bundle.putSerializable(KEY_START_DEPTH, new SelectStartDepth(brandId, serialId));
        return this;
    }

    /**
     * 按开始深度查本地车库时是否包括全部（含停售）品牌和车系
     */
    public ApSelectCarParametersBuilder setSelectFlag(boolean selectFlag) {
        bundle.putBoolean(KEY_SELECT_FLAG, selectFlag);
        return this;
    }

    public ApSelectCarParametersBuilder setTitleBarBackground(int resId) {
        bundle.putInt(KEY_TITLE_BAR_BACKGROUND, resId);
        return this;
    }

    /**
     * 品牌和车系列表取全部（含停售）的
     */
    public ApSelectCarParametersBuilder setIncludeAll(boolean includeAll) {
        bundle.putBoolean(KEY_INCLUDE_ALL, includeAll);
        return this;
    }

    public ApSelectCarParametersBuilder setShowAddButton(boolean show) {
        bundle.putBoolean(KEY_SHOW_ADD_BUTTON, show);
        return this;
    }

    public ApSelectCarParametersBuilder setShowCarOwner(boolean show) {
        bundle.putBoolean(KEY_SHOW_CAR_OWNER, show);
        return this;
    }

    public ApSelectCarParametersBuilder setShowHotBrands(boolean show) {
        bundle.putBoolean(KEY_SHOW_HOT_BRANDS, show);
        return this;
    }

    public ApSelectCarParametersBuilder setShowBrandLimit(boolean show) {
        bundle.putBoolean(KEY_SHOW_BRAND_LIMIT, show);
        return this;
    }

    public ApSelectCarParametersBuilder setHideBrands(boolean hide) {
        bundle.putBoolean(KEY_HIDE_BRANDS, hide);
        return this;
    }

    public ApSelectCarParametersBuilder setOnSale(boolean onSale) {
        bundle.putBoolean(KEY_ON_SALE, onSale);
        return this;
    }

    public ApSelectCarParametersBuilder setShowTabs(boolean show) {
        bundle.putBoolean(KEY_SHOW_TABS, show);
        return this;
    }

    public ApSelectCarParametersBuilder setShowPrice(boolean show) {
        bundle.putBoolean(KEY_SHOW_PRICE, show);
        return this;
    }

    /**
     * 车型页按报价（在售/停售两个列表）显示
     */
    public ApSelectCarParametersBuilder setPriceMode(boolean priceMode) {
        bundle.putBoolean(KEY_PRICE_MODE, priceMode);
        return this;
    }

    /**
     * 选到 excludeIds 里的车系时提示 tipsMessage（空串时用默认提示）并不返回
     */
    public ApSelectCarParametersBuilder setExcludePkSerials(String tipsMessage, ArrayList<Integer> excludeIds) {
        bundle.putString(KEY_TIPS_MESSAGE, tipsMessage);
        bundle.putIntegerArrayList(KEY_EXCLUDE_PK_SERIAL_IDS, excludeIds);
        return this;
    }

    public ApSelectCarParametersBuilder setMarkSelected(boolean markSelected) {
        bundle.putBoolean(KEY_MARK_SELECTED, markSelected);
        return this;
    }

    public ApSelectCarParametersBuilder setSelectedIds(ArrayList<Integer> selectedIds) {
        bundle.putIntegerArrayList(KEY_SELECTED_IDS, selectedIds);
        return this;
    }

    public ApSelectCarParametersBuilder setSelectedHint(String selectedHint) {
        bundle.putString(KEY_SELECTED_HINT, selectedHint);
        return this;
    }

    public Bundle build() {
        return new Bundle(bundle);
    }

    public static SelectDepth getSelectDepth(Bundle arguments) {
        Serializable depth = arguments == null ? null : arguments.getSerializable(KEY_SELECT_DEPTH);
        return depth instanceof SelectDepth ? (SelectDepth) depth : SelectDepth.MODEL;
    }

    /**
     * 没有指定开始深度时为 null
     */
    public static SelectStartDepth getStartDepth(Bundle arguments) {
        Serializable depth = arguments == null ? null : arguments.getSerializable(KEY_START_DEPTH);
        return depth instanceof SelectStartDepth ? (SelectStartDepth) depth : null;
    }

    public static SelectStartDepth getSelectStartDepth(Bundle arguments) {
        return getStartDepth(arguments);
    }

    public static boolean getSelectFlag(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_SELECT_FLAG, false);
    }

    /**
     * 0 表示没有指定
     */
    public static int getTitleBarBackground(Bundle arguments) {
        return arguments == null ? 0 : arguments.getInt(KEY_TITLE_BAR_BACKGROUND, 0);
    }

    public static boolean isIncludeAll(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_INCLUDE_ALL, false);
    }

    public static boolean isShowAddButton(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_SHOW_ADD_BUTTON, false);
    }

    public static boolean isShowCarOwner(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_SHOW_CAR_OWNER, false);
    }

    public static boolean isShowHotBrands(Bundle arguments) {
        return arguments == null || arguments.getBoolean(KEY_SHOW_HOT_BRANDS, true);
    }

    public static boolean isShowBrandLimit(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_SHOW_BRAND_LIMIT, false);
    }

    public static boolean isHideBrands(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_HIDE_BRANDS, false);
    }

    public static boolean isOnSale(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_ON_SALE, false);
    }

    public static boolean isShowTabs(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_SHOW_TABS, false);
    }

    public static boolean isShowPrice(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_SHOW_PRICE, false);
    }

    public static boolean isPriceMode(Bundle arguments) {
        return arguments != null && arguments.getBoolean(KEY_PRICE_MODE, false);
    }

    public static String getTipsMessage(Bundle arguments) {
        return arguments == null ? null : arguments.getString(KEY_TIPS_MESSAGE);
    }

    public static ArrayList<Integer> getExcludePkSerialIds(Bundle arguments) {
        return arguments == null ? null : arguments.getIntegerArrayList(KEY_EXCLUDE_PK_SERIAL_IDS);
    }
}
