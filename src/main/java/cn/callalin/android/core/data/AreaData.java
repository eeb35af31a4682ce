package cn.callalin.android.core.data;

import cn.callalin.android.core.utils.IoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 行政区划代码与名称，数据来自 assets/core/area_codes.txt（每行“代码,名称”，#开头为注释）
 */
public class AreaData {

    static final String ASSET_PATH = "core/area_codes.txt";

    private static Map<String, String> namesByCode;

    private static synchronized Map<String, String> getNamesByCode() {
        if (namesByCode == null) {
            Map<String, String> map = new HashMap<String, String>();
            for (String line : IoUtils.splitLines(IoUtils.readAsset(null, ASSET_PATH))) {
                line = line.trim();
                int comma = line.indexOf(',');
                if (line.length() == 0 || line.startsWith("#") || comma <= 0) {
                    continue;
                }
                map.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
            }
            namesByCode = map;
        }
        return namesByCode;
    }

    /**
     * 代码对应的名称，没有时为null
     */
    public static String getNameByCode(String code) {
        if (code == null) {
            return null;
        }
        return getNamesByCode().get(code.trim());
    }
}
