package cn.callalin.android.select.car.library.api.local;

import cn.callalin.android.select.car.library.model.ApFactoryEntity;

import java.util.List;

/**
 * 本地车库里的车系列表（按厂商分组），车系接口取不到时用
 */
public class LocalFactoryApi {

    private static final LocalFactoryApi INSTANCE = new LocalFactoryApi();

    public static LocalFactoryApi getInstance() {
        return INSTANCE;
    }

    /**
     * @param type "0" 在售车系，"1" 停售车系
     */
    public List<ApFactoryEntity> loadFactories(int brandId, boolean includeAll, String type) {
        return FactoryApi.getInstance().loadFactories(brandId, includeAll, type);
    }
}
