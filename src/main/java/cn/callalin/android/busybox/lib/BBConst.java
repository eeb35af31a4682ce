package cn.callalin.android.busybox.lib;

/**
 * Constants of the toolbox: the module types the server sends and the API addresses.
 */
public class BBConst {

    /**
     * Module types (the "type" of a module from the server).
     */
    public enum AdType {
        AD(1),
        AD_CIRCLE(2),
        AD_CENTER(3),
        AD_RECT(4),
        AD_HORIZONTAL(5),
        AD_HORIZONTAL_TAB(6),
        AD_TEXT(7),
        AD_COUNTDOWN(8),
        AD_LINE(9),
        AD_SQUARE(10);

        private final int type;

        AdType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class Urls {
        private static final String HOST = "http://busybox.api.example";
        /** One product (the toolbox home is product 3) with its modules. */
        public static final String PRODUCT_URL = HOST + "/api/open/v3/product/view.htm";
        /** Several products with their modules. */
        public static final String PRODUCT_LIST_URL = HOST + "/api/open/v3/product/list.htm";
        /** One item, read when the item is opened. */
        public static final String ITEM_URL = HOST + "/api/open/v3/item/view.htm";
    }
}
