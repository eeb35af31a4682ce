package cn.callalin.android.busybox.lib.model;

import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.entity.ModuleEntity;

import java.util.List;

/**
 * One module with its items.
 */
public class ModuleBundle {

    private ModuleEntity module;
    private List<ItemEntity> items;

    public ModuleEntity getModule() {
        return module;
    }

    public void setModule(ModuleEntity module) {
        this.module = module;
    }

    public List<ItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemEntity> items) {
        this.items = items;
    }
}
