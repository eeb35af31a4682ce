package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.bitauto.model.SecondEntrance;

/**
 * 车价模块的设置和共用状态，一个实例（instance()）。服务器地址和版本由 BitautoInitializer 从资源里读入。
 */
public class Constant {

    /**
     * 分页接口的页码和每页条数参数名
     */
    public static final String PARAM_PAGE = "pageIndex";
    public static final String PARAM_PAGE_SIZE = "pageSize";

    /**
     * 车价模块所在的应用
     */
    public enum ParentApp {
        JIAKAO("jiakao");

        private final String name;

        ParentApp(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static final Constant INSTANCE = new Constant();

    public static Constant instance() {
        return INSTANCE;
    }

    public CacheConfig cacheConfig;

    public String API_SERVER;
    public String API_SERVER_ERSHOUCHE;
    public String BITAUTO_VERSION;
    public String INTERFACE_VERSION = "1.0";

    public String PATH_IMG_CACHE;
    public String PATH_JSON_CACHE;

    public ParentApp PARENT_APP = ParentApp.JIAKAO;

    public String ACTION_USER_INFO_CHANGED = "cn.callalin.bitauto.ACTION_USER_INFO_CHANGED";
    public String ACTION_USER_INFO_PRICE_CHANGED = "cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED";
    public String ACTION_REMOVE_RECOMMEND_SERIAL = "cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_SERIAL";
    public String ACTION_REMOVE_RECOMMEND_BRAND = "cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_BRAND";
    public String ACTION_LOCATION_CHANGED = "cn.callalin.bitauto.ACTION_LOCATION_CHANGED";

    /**
     * 从哪个二级入口（如竞争车）进入的车系页，和已经叠了几层；埋点事件名带上它
     */
    public SecondEntrance SECOND_ENTRANCE;
    public int SECOND_ENTRANCE_TIMES = 0;

    public String ER_SHOU_CHE_URL_MORE_SAME_PRICE = "http://m.ershouche.example/buy/";
    public String ER_SHOU_CHE_URL_MORE_SAME_SERIES = "http://m.ershouche.example/buy/";

    /**
     * 图片数最多显示到这么多
     */
    public int IMAGE_LIMIT = 200;

    /**
     * 是否显示二手车按钮的在线配置项和它的缺省值
     */
    public String SHOW_ESC_CONFIG_KEY = "yiche_show_ershouche";
    public boolean SHOW_ESC = true;

    private Constant() {
    }
}
