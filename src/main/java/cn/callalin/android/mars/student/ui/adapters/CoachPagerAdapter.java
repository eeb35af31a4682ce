package cn.callalin.android.mars.student.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.mars.uicore.base.MarsPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练 tab 的翻页：第一页是添加教练，后面每位绑定的教练一页。换了页面后全部重建
 */
public class CoachPagerAdapter extends FragmentStatePagerAdapter {
    private List<MarsPageFragment> fragments = new ArrayList<MarsPageFragment>();

    public CoachPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public List<MarsPageFragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<MarsPageFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
