package cn.callalin.android.selectcity.data;

import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.selectcity.Area;
import cn.callalin.android.selectcity.model.CityListItem;
import cn.callalin.android.selectcity.model.SectionIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The provinces and cities to choose from: codes and names from the app's area list
 * (assets/core/area_codes.txt, the list that names located cities), sorted and grouped by the
 * pinyin in assets/select_city/city_pinyin.txt. A code ending in "0000" is a province; a city
 * belongs to the province of its first two digits. The lists are read once and kept until
 * destory().
 */
public class CityDataSource {
    private static final String AREA_ASSET = "core/area_codes.txt";
    private static final String PINYIN_ASSET = "select_city/city_pinyin.txt";
    /** The section letter of the whole country, above the letters. */
    private static final String WHOLE_COUNTRY_LETTER = "全";
    private static final String[] HOT_CITY_CODES = {
            "110000", "310000", "440100", "440300", "120000", "500000",
            "330100", "320100", "420100", "510100", "610100", "370200"
    };

    private static List<Area> areas;
    private static Map<String, String> pinyinByCode;

    private static synchronized void load() {
        if (areas != null) {
            return;
        }
        Map<String, String> pinyin = new HashMap<String, String>();
        for (String[] pair : readPairs(PINYIN_ASSET)) {
            pinyin.put(pair[0], pair[1]);
        }
        List<Area> list = new ArrayList<Area>();
        for (String[] pair : readPairs(AREA_ASSET)) {
            list.add(new Area(pair[0], pair[1]));
        }
        pinyinByCode = pinyin;
        areas = list;
    }

    private static List<String[]> readPairs(String asset) {
        List<String[]> pairs = new ArrayList<String[]>();
        for (String line : IoUtils.splitLines(IoUtils.readAsset(null, asset))) {
            line = line.trim();
            int comma = line.indexOf(',');
            if (line.length() == 0 || line.startsWith("#") || comma <= 0) {
                continue;
            }
            pairs.add(new String[]{line.substring(0, comma).trim(), line.substring(comma + 1).trim()});
        }
        return pairs;
    }

    private static boolean isProvince(Area area) {
        return area.getAreaCode().endsWith("0000");
    }

    private static Area wholeCountry() {
        return new Area(Area.WHOLE_COUNTRY_CODE, "全国");
    }

    /** The provinces (municipalities and special regions among them), by letter. */
    public static List<CityListItem> getProvinces(boolean showWholeCountry) {
        load();
        List<Area> provinces = new ArrayList<Area>();
        for (Area area : areas) {
            if (isProvince(area)) {
                provinces.add(area);
            }
        }
        return group(provinces, showWholeCountry);
    }

    /** Every city: the cities of the provinces, the municipalities and the special regions, by letter. */
    public static List<CityListItem> getCities(boolean showWholeCountry) {
        load();
        List<Area> cities = new ArrayList<Area>();
        for (Area area : areas) {
            if (!isProvince(area) || area.isMunicipality()) {
                cities.add(area);
            }
        }
        return group(cities, showWholeCountry);
    }

    /** The cities of a province, by pinyin. */
    public static List<Area> getCitiesOfProvince(Area province) {
        load();
        String prefix = province.getAreaCode().substring(0, 2);
        List<Area> cities = new ArrayList<Area>();
        for (Area area : areas) {
            if (!isProvince(area) && area.getAreaCode().startsWith(prefix)) {
                cities.add(area);
            }
        }
        sort(cities);
        return cities;
    }

    /**
     * The province of a city (or the province itself, or the whole country for its code); null for
     * a code of no known province.
     */
    public static Area getProvinceByCityCode(String code) {
        if (Area.WHOLE_COUNTRY_CODE.equals(code)) {
            return wholeCountry();
        }
        load();
        if (code == null || code.length() < 2) {
            return null;
        }
        String provinceCode = code.substring(0, 2) + "0000";
        for (Area area : areas) {
            if (area.getAreaCode().equals(provinceCode)) {
                return area;
            }
        }
        return null;
    }

    /** The cities shown above the list in city mode. */
    public static List<Area> getHotCities() {
        load();
        List<Area> hot = new ArrayList<Area>();
        for (String code : HOT_CITY_CODES) {
            for (Area area : areas) {
                if (area.getAreaCode().equals(code)) {
                    hot.add(area);
                    break;
                }
            }
        }
        return hot;
    }

    /** Lets the lists go; they are read again when next needed. */
    public static synchronized void destory() {
        areas = null;
        pinyinByCode = null;
    }

    private static String pinyinOf(Area area) {
        String pinyin = pinyinByCode.get(area.getAreaCode());
        return pinyin == null ? "#" : pinyin;
    }

    private static void sort(List<Area> list) {
        Collections.sort(list, new Comparator<Area>() {
            @Override
            public int compare(Area a, Area b) {
                return pinyinOf(a).compareTo(pinyinOf(b));
            }
        });
    }

    /** Section titles by first pinyin letter, each followed by its areas; the whole country first. */
    private static List<CityListItem> group(List<Area> list, boolean showWholeCountry) {
        sort(list);
        List<CityListItem> items = new ArrayList<CityListItem>();
        int sectionPosition = -1;
        if (showWholeCountry) {
            SectionIndex section = new SectionIndex(WHOLE_COUNTRY_LETTER);
            sectionPosition++;
            items.add(new CityListItem(section, sectionPosition));
            items.add(new CityListItem(section, sectionPosition, wholeCountry()));
        }
        SectionIndex section = null;
        for (Area area : list) {
            String letter = pinyinOf(area).substring(0, 1).toUpperCase(Locale.US);
            if (section == null || !section.getLetter().equals(letter)) {
                section = new SectionIndex(letter);
                sectionPosition++;
                items.add(new CityListItem(section, sectionPosition));
            }
            items.add(new CityListItem(section, sectionPosition, area));
        }
        return items;
    }
}
