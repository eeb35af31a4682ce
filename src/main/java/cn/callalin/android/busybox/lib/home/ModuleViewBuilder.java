/*
 * Renders a module list into the fragment's root layout on the UI thread. It picks a view for each
 * module type and ends with a split view.
 */
package cn.callalin.android.busybox.lib.home;

import cn.callalin.android.busybox.lib.BBConst;
import cn.callalin.android.busybox.lib.entity.ModuleEntity;
import cn.callalin.android.busybox.lib.model.ModuleBundle;

import java.util.List;

class ModuleViewBuilder implements Runnable {

    final ModuleFragment fragment;
    final List modules;

    ModuleViewBuilder(ModuleFragment fragment, List modules) {
        this.fragment = fragment;
        this.modules = modules;
    }

    public void run() {
        // Clearing first means a fresh list replaces an earlier one, such as a cached one, instead
        // of being appended after it.
        fragment.rootLayout.removeAllViews();
        for (Object object : modules) {
            // Stops mid-list if the fragment detaches, but the split view is still appended.
            if (fragment.getActivity() == null) {
                break;
            }
            ModuleBundle mb = (ModuleBundle) object;
            ModuleEntity moduleEntity = mb.getModule();
            // Bundles without a module entity are skipped.
            if (moduleEntity == null) {
                continue;
            }
            int type = moduleEntity.getType();
            // Types with empty branches, and unknown types, add nothing.
            if (type == BBConst.AdType.AD.getType()) {
                fragment.rootLayout.addView(fragment.buildAdView(moduleEntity, null));
            } else if (type == BBConst.AdType.AD_CIRCLE.getType() || type == BBConst.AdType.AD_RECT.getType() || type == BBConst.AdType.AD_CENTER.getType()) {

            } else if (type == BBConst.AdType.AD_HORIZONTAL.getType()) {
                fragment.rootLayout.addView(fragment.createItemListView(mb.getItems()));
                // 横条型Tab
            } else if (type == BBConst.AdType.AD_HORIZONTAL_TAB.getType()) {
                fragment.rootLayout.addView(fragment.createTabbedView(mb.getItems()));
            } else if (type == BBConst.AdType.AD_TEXT.getType()) {
                // The title must be set before createTopNewsView, which reads it.
                fragment.setNewsTitle(moduleEntity.getName());
                fragment.rootLayout.addView(fragment.createTopNewsView(moduleEntity));
            } else if (type == BBConst.AdType.AD_COUNTDOWN.getType()) {

            } else if (type == BBConst.AdType.AD_LINE.getType()) {

            } else if (type == BBConst.AdType.AD_SQUARE.getType()) {

            }
        }
        // Appended even when no module produced a view.
        fragment.rootLayout.addView(fragment.createSplitView());
    }
}
