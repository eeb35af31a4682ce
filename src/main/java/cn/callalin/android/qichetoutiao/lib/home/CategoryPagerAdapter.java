/*
 * Feeds the channel pager with one page per category in the list, each built as a news list
 * fragment from that category's id and name.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.news.NewsCategoryListFragment;

import java.util.List;

class CategoryPagerAdapter extends FragmentStatePagerAdapter
{
  final List categories;
  final HomeFragment homeFragment;

  CategoryPagerAdapter(HomeFragment fragment, FragmentManager fragmentManager, List categoryList)
  {
    super(fragmentManager);
    homeFragment = fragment;
    categories = categoryList;
  }

  @Override
  public int getCount()
  {
    return categories.size();
  }

  @Override
  public Fragment getItem(int position)
  {
    // The list is raw, so every element must be a CategoryEntity or this cast throws; the pager
    // asks for an item when it needs a new fragment for that position.
    CategoryEntity category = (CategoryEntity)categories.get(position);
    return NewsCategoryListFragment.newInstance(category.getCategoryId(), category.getCategoryName());
  }
}
