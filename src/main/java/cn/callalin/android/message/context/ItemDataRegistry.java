package cn.callalin.android.message.context;

import android.util.SparseArray;

import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.item.ItemViewFactory;

/**
 * 消息展示类型(showType)与其内容类、控件工厂的对应关系
 */
public class ItemDataRegistry<T extends ItemData> {

    private static final SparseArray<ItemDataRegistry> registries = new SparseArray<ItemDataRegistry>();

    private final Class<T> dataClass;
    private final ItemViewFactory factory;

    public ItemDataRegistry(Class<T> dataClass, ItemViewFactory factory) {
        this.dataClass = dataClass;
        this.factory = factory;
    }

    public static synchronized void register(int showType, ItemDataRegistry registry) {
        registries.put(showType, registry);
    }

    /**
     * 没有注册的展示类型为 null
     */
    public static synchronized ItemDataRegistry forShowType(int showType) {
        return registries.get(showType);
    }

    /**
     * 注册的展示类型的序号，没有注册时为 -1
     */
    public static synchronized int indexOfShowType(int showType) {
        return registries.indexOfKey(showType);
    }

    public static synchronized int size() {
        return registries.size();
    }

    public Class<T> getDataClass() {
        return dataClass;
    }

    public ItemViewFactory getFactory() {
        return factory;
    }
}
