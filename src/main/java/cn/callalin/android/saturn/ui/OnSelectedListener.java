package cn.callalin.android.saturn.ui;

/**
 * Told which tab (and its index) was selected.
 */
public interface OnSelectedListener {
    void onSelected(int index, Tab tab);
}
