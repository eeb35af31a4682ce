/*
 * Lazily created singleton that owns one BitAutoMainFragment, one DiscoveryFragment and one
 * MainFragment and switches which of them is visible in a container. showFragment adds the chosen
 * fragment on first use, hides the other two and shows it, all in one transaction.
 * releaseFragments removes all three and drops the singleton, so the next getInstance builds new
 * ones.
 */
package com.zenranix.jiakao.android.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.callalin.android.busybox.lib.home.MainFragment;
import cn.callalin.bitauto.BitAutoMainFragment;

public class MainFragmentSwitcher {

    private FragmentHolder[] fragments;
    private static MainFragmentSwitcher instance;

    private MainFragmentSwitcher() {
        // fragments is always null on a new instance, so this branch runs on every construction.
        if (fragments == null || fragments.length == 0) {
            fragments = new FragmentHolder[3];
            fragments[0] = new FragmentHolder(new BitAutoMainFragment());
            fragments[1] = new FragmentHolder(new DiscoveryFragment());
            fragments[2] = new FragmentHolder(new MainFragment());
            ((MainFragment) fragments[2].fragment).setShowTitle(true);
            ((BitAutoMainFragment) fragments[0].fragment).setHasBack(false);
        }
    }

    public static MainFragmentSwitcher getInstance() {
        if (instance == null) {
            instance = new MainFragmentSwitcher();
        }
        return instance;
    }

    public void showFragment(FragmentManager fragmentManager, int contentId, int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // attached records adds made through this switcher, so showing index 1 twice adds it only
        // once; index must be 0, 1 or 2.
        if (!fragments[index].attached) {
            transaction.add(contentId, fragments[index].fragment);
            fragments[index].attached = true;
        }
        for (FragmentHolder fragment : fragments) {
            if (fragment != fragments[index]) {
                transaction.hide(fragment.fragment);
            }
        }
        transaction.show(fragments[index].fragment).commit();
    }

    public void releaseFragments(FragmentManager fragmentManager) {
        for (FragmentHolder holder : fragments) {
            fragmentManager.beginTransaction().remove(holder.fragment).commitAllowingStateLoss();
        }
        // Calling showFragment on the old instance after this would hit the null array, so callers
        // must call getInstance again.
        fragments = null;
        instance = null;
        System.gc();
    }

    private static class FragmentHolder {
        volatile boolean attached;

        public FragmentHolder(Fragment fragment) {
            this.fragment = fragment;
        }

        Fragment fragment;
    }
}
