package cn.callalin.android.select.car.library.api.local;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;
import cn.callalin.android.select.car.library.model.ApFactoryEntity;
import cn.callalin.android.select.car.library.model.ApHotSerialBrandResultEntity;
import cn.callalin.android.select.car.library.model.ApSerialEntity;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地车库：随应用带的品牌、车系和车型（assets/select_car/car_library.json），网络取不到时用它，
 * 热门品牌和按开始深度的查找也只用它。第一次用到时从 assets 装入（SelectCarConstants.init 在后台先装）。
 * 车系分组的 type 为 "0" 在售、"1" 停售；品牌的 onSale 为 false 时只在包括全部品牌时列出。
 */
public class FactoryApi {

    static final String LIBRARY_ASSET = "select_car/car_library.json";

    private static final FactoryApi INSTANCE = new FactoryApi();

    private Library library;

    public static FactoryApi getInstance() {
        return INSTANCE;
    }

    public static FactoryApi getCarCache() {
        return INSTANCE;
    }

    public static FactoryApi getCarGroupApi() {
        return INSTANCE;
    }

    /**
     * 装入本地车库，已装入时什么也不做。读不到时车库为空。
     */
    public synchronized void load() {
        if (library != null) {
            return;
        }
        Library loaded = null;
        InputStream in = null;
        try {
            in = ActivityTracker.getContext().getAssets().open(LIBRARY_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            loaded = JSON.parseObject(out.toString("UTF-8"), Library.class);
        } catch (Exception e) {
            LogUtils.w("FactoryApi", "car library not loaded: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        library = loaded != null ? loaded : new Library();
    }

    private synchronized Library library() {
        load();
        return library;
    }

    /**
     * 品牌按首字母分组，字母顺序；includeAll 为 false 时不含停售品牌
     */
    public List<ApBrandLetterGroupEntity> loadBrandLetterGroups(boolean includeAll) {
        Map<String, ApBrandLetterGroupEntity> groups = new LinkedHashMap<String, ApBrandLetterGroupEntity>();
        List<LocalBrand> brands = new ArrayList<LocalBrand>(library().brands);
        Collections.sort(brands, new Comparator<LocalBrand>() {
            @Override
            public int compare(LocalBrand a, LocalBrand b) {
                return a.firstLetter.compareTo(b.firstLetter);
            }
        });
        for (LocalBrand brand : brands) {
            if (!includeAll && !brand.onSale) {
                continue;
            }
            ApBrandLetterGroupEntity group = groups.get(brand.firstLetter);
            if (group == null) {
                group = new ApBrandLetterGroupEntity();
                group.setFirstLetter(brand.firstLetter);
                groups.put(brand.firstLetter, group);
            }
            group.getLists().add(brand.toEntity());
        }
        return new ArrayList<ApBrandLetterGroupEntity>(groups.values());
    }

    /**
     * 热门品牌，按车库里 hotBrandIds 的顺序
     */
    public List<ApHotSerialBrandResultEntity> loadHotBrands() {
        Library lib = library();
        List<ApHotSerialBrandResultEntity> hot = new ArrayList<ApHotSerialBrandResultEntity>();
        for (Integer id : lib.hotBrandIds) {
            LocalBrand brand = lib.findBrand(id);
            if (brand != null) {
                ApHotSerialBrandResultEntity entity = new ApHotSerialBrandResultEntity();
                entity.setId(brand.id);
                entity.setName(brand.name);
                entity.setImgUrl(brand.imgUrl);
                hot.add(entity);
            }
        }
        return hot;
    }

    /**
     * 按 id 找品牌；includeAll 为 false 时找不到停售品牌。没有时为 null
     */
    public ApBrandEntity getBrand(int brandId, boolean includeAll) {
        LocalBrand brand = library().findBrand(brandId);
        if (brand == null || (!includeAll && !brand.onSale)) {
            return null;
        }
        return brand.toEntity();
    }

    /**
     * 按 id 找车系；includeAll 为 false 时只找在售车系。没有时为 null
     */
    public ApSerialEntity getSerial(int serialId, boolean includeAll) {
        for (LocalFactory factory : library().factories) {
            if (!includeAll && !"0".equals(factory.type)) {
                continue;
            }
            for (ApSerialEntity serial : factory.getLists()) {
                if (serial.getId() == serialId) {
                    return serial;
                }
            }
        }
        return null;
    }

    /**
     * 车系的年款分组，没有时为空列表
     */
    public List<ApCarGroupEntity> getCarGroups(int serialId) {
        List<ApCarGroupEntity> groups = new ArrayList<ApCarGroupEntity>();
        for (LocalCarGroup group : library().carGroups) {
            if (group.serialId == serialId) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * 品牌下某种 type 的厂商分组；includeAll 为 false 且品牌已停售时为空列表
     */
    List<ApFactoryEntity> loadFactories(int brandId, boolean includeAll, String type) {
        Library lib = library();
        List<ApFactoryEntity> result = new ArrayList<ApFactoryEntity>();
        LocalBrand brand = lib.findBrand(brandId);
        if (brand == null || (!includeAll && !brand.onSale)) {
            return result;
        }
        for (LocalFactory factory : lib.factories) {
            if (factory.brandId == brandId && factory.type.equals(type)) {
                result.add(factory);
            }
        }
        return result;
    }

    public static class Library {
        public List<LocalBrand> brands = new ArrayList<LocalBrand>();
        public List<Integer> hotBrandIds = new ArrayList<Integer>();
        public List<LocalFactory> factories = new ArrayList<LocalFactory>();
        public List<LocalCarGroup> carGroups = new ArrayList<LocalCarGroup>();

        LocalBrand findBrand(int brandId) {
            for (LocalBrand brand : brands) {
                if (brand.id == brandId) {
                    return brand;
                }
            }
            return null;
        }
    }

    public static class LocalBrand {
        public int id;
        public String name;
        public String imgUrl;
        public String firstLetter = "#";
        public boolean onSale = true;

        ApBrandEntity toEntity() {
            ApBrandEntity entity = new ApBrandEntity();
            entity.setId(id);
            entity.setName(name);
            entity.setImgUrl(imgUrl);
            return entity;
        }
    }

    public static class LocalFactory extends ApFactoryEntity {
        public int brandId;
        public String type = "0";
    }

    public static class LocalCarGroup extends ApCarGroupEntity {
        public int serialId;
    }
}
