/*
 * Runs on the UI thread to rebuild contentLayout from the module bundles in list order. Ad modules
 * are added directly, unless a center module appeared earlier; in that case they are deferred to
 * extraModules for renderItems. Circle modules become item blocks at once. Center modules only add
 * their items to centerItems. After the loop, the gathered center items are rendered once as
 * module type 3, and the bottom padding is adjusted.
 */
package cn.callalin.android.busybox.lib.home;

import cn.callalin.android.busybox.lib.BBConst;
import cn.callalin.android.busybox.lib.entity.ModuleEntity;
import cn.callalin.android.busybox.lib.model.ModuleBundle;

import java.util.List;

class ModuleRenderTask implements Runnable {
    final MainFragment fragment;
    final List modules;

    ModuleRenderTask(MainFragment fragment, List data) {
        this.fragment = fragment;
        modules = data;
    }

    @Override
    public void run() {
        fragment.contentLayout.removeAllViews();
        ModuleEntity module;

        for (Object aModule : modules) {
            ModuleBundle bundle = (ModuleBundle) aModule;

            // A detached fragment stops the loop, but renderItems and updatePadding below still
            // run.
            if (fragment.getActivity() == null) {
                break;
            }

            module = bundle.getModule();

            if (module == null) {
                continue;
            }

            int moduleType = module.getType();

            if (moduleType == BBConst.AdType.AD.getType()) {
                // This depends on order: an ad module that comes before the first center module is
                // added in place.
                if (fragment.hasCenterModules) {
                    fragment.extraModules.add(module);
                } else {
                    fragment.addAdModule(module);
                }
            } else if (moduleType == BBConst.AdType.AD_CIRCLE.getType()) {
                fragment.addItemBlock(bundle.getItems(), moduleType, false);
            } else if (moduleType == BBConst.AdType.AD_CENTER.getType()) {
                fragment.hasCenterModules = true;
                fragment.centerItems.addAll(bundle.getItems());
            }
        }

        // render the collected center items together with the deferred ad modules
        fragment.renderItems(3, fragment.centerItems);

        // last position add to fill gap
        fragment.updatePadding();
    }
}
