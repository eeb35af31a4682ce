package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one per fragment in the order given.
 */
public class IndicatorPagerAdapter extends FragmentPagerAdapter {
    private final List<BasePagerFragment> fragments = new ArrayList<BasePagerFragment>();

    public IndicatorPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? extends BasePagerFragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
