package cn.callalin.android.qichetoutiao.lib.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.news.NewsCategoryListFragment;

import java.util.List;

/**
 * One page per category, read from the list given to the constructor. setupTabs always builds a
 * new adapter for a new list.
 */
class CategoryPagerAdapter extends FragmentStatePagerAdapter
{
  final List categories;
  final HomeFragment homeFragment;

  CategoryPagerAdapter(HomeFragment paramHomeFragment, FragmentManager paramFragmentManager, List paramList)
  {
    super(paramFragmentManager);
    homeFragment = paramHomeFragment;
    categories = paramList;
  }

  @Override
  public int getCount()
  {
    return categories.size();
  }

  /**
   * Each page is built from the category's id and name. The state adapter may restore pages
   * instead of calling this.
   */
  @Override
  public Fragment getItem(int paramInt)
  {
    CategoryEntity localCategoryEntity = (CategoryEntity)categories.get(paramInt);
    return NewsCategoryListFragment.newInstance(localCategoryEntity.getCategoryId(), localCategoryEntity.getCategoryName());
  }
}
