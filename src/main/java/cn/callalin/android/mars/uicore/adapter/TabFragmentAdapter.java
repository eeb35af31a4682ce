/*
 * Backs a tabbed ViewPager with a list of TitledFragment pages, taking each tab label from the
 * fragment's getTitle.
 */
package cn.callalin.android.mars.uicore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.callalin.android.mars.uicore.base.TitledFragment;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter<T extends TitledFragment> extends FragmentPagerAdapter {
    /**
     * Starts empty, so the count is 0 until setItems is called.
     */
    private List<T> items = new ArrayList<T>();

    @Override
    public Fragment getItem(int i) {
        return getItemAt(i);
    }

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public T getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // Stores the given list itself, without copying it and without calling
        // notifyDataSetChanged.
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
