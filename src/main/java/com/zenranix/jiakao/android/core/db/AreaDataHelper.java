package com.zenranix.jiakao.android.core.db;

import android.database.Cursor;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.selectcity.Area;
import cn.callalin.android.selectcity.data.CityDataSource;
import cn.callalin.android.selectcity.model.CityListItem;

import com.zenranix.jiakao.android.core.data.AreaData;
import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.core.data.SelectItem;
import com.zenranix.jiakao.android.core.data.TextItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市和驾校用的数据：省和城市取自应用自带的地区表（selectcity 模块的 CityDataSource，即
 * assets/core/area_codes.txt），驾校取自应用自带的驾校库（assets/db/drive_school.sql 建成的
 * drive_school.db，按城市代码查，按拼音排序）。
 */
public class AreaDataHelper {

    private static Db db;

    private static synchronized Db getDb() {
        if (db == null) {
            db = new DbBuilder()
                    .setDbName("drive_school.db")
                    .setDbVersion(1)
                    .setSqlAssetPath("db" + File.separator + "drive_school.sql")
                    .build();
        }
        return db;
    }

    private static AreaData toAreaData(Area area) {
        AreaData data = new AreaData(area.getAreaName(), area.getAreaCode());
        data.isMunicipality = area.isMunicipality();
        return data;
    }

    private static List<AreaData> toAreaList(List<CityListItem> items) {
        List<AreaData> list = new ArrayList<AreaData>();
        for (CityListItem item : items) {
            if (item.getArea() != null) {
                list.add(toAreaData(item.getArea()));
            }
        }
        return list;
    }

    /**
     * 全部省级地区（直辖市、特别行政区也在其中），按拼音排序
     */
    public static List<AreaData> loadProvinces() {
        return toAreaList(CityDataSource.getProvinces(false));
    }

    /**
     * 一个省的城市，按拼音排序
     */
    public static List<AreaData> loadCities(String provinceCode) {
        List<AreaData> list = new ArrayList<AreaData>();
        if (provinceCode == null || provinceCode.length() < 2) {
            return list;
        }
        for (Area area : CityDataSource.getCitiesOfProvince(new Area(provinceCode, null))) {
            list.add(toAreaData(area));
        }
        return list;
    }

    /**
     * 按名称找省，没有时返回 null
     */
    public static AreaData findProvinceByName(String name) {
        if (name == null) {
            return null;
        }
        for (AreaData province : loadProvinces()) {
            if (name.equals(province.name)) {
                return province;
            }
        }
        return null;
    }

    /**
     * 按代码找城市（直辖市按省级代码），没有时返回 null
     */
    public static AreaData findCityByCode(String code) {
        if (code == null) {
            return null;
        }
        for (AreaData city : toAreaList(CityDataSource.getCities(false))) {
            if (code.equals(city.code)) {
                return city;
            }
        }
        return null;
    }

    /**
     * 一个城市的驾校，按拼音排序；没有时返回空列表
     */
    public static List<SchoolData> loadSchools(String cityCode) {
        List<SchoolData> schools = new ArrayList<SchoolData>();
        for (String[] row : querySchools(cityCode)) {
            schools.add(toSchool(row));
        }
        return schools;
    }

    /**
     * 一个城市的驾校，按拼音首字母分组：每组先是一行字母（TextItem），后面是该组的驾校。
     * 行的 position 是所在分组的序号（第一组为 0），与字母索引条上字母的序号一致。
     */
    public static List<SelectItem> loadSchoolItems(String cityCode) {
        List<SelectItem> items = new ArrayList<SelectItem>();
        String letter = null;
        int section = -1;
        for (String[] row : querySchools(cityCode)) {
            String pinyin = row[3];
            String first = pinyin == null || pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.US);
            if (!first.equals(letter)) {
                letter = first;
                section++;
                items.add(new SelectItem(new TextItem(letter), section));
            }
            items.add(new SelectItem(toSchool(row), section));
        }
        return items;
    }

    private static SchoolData toSchool(String[] row) {
        SchoolData school = new SchoolData(row[2]);
        school.schoolId = Integer.parseInt(row[0]);
        school.schoolCode = row[1];
        school.cityCode = row[4];
        return school;
    }

    /**
     * 每行：school_id, school_code, name, pinyin, city_code
     */
    private static List<String[]> querySchools(String cityCode) {
        List<String[]> rows = new ArrayList<String[]>();
        if (cityCode == null) {
            return rows;
        }
        Cursor cursor = getDb().getDatabase().rawQuery(
                "SELECT school_id, school_code, name, pinyin, city_code FROM t_drive_school WHERE city_code = ? ORDER BY pinyin",
                new String[]{cityCode});
        try {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)});
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
