package cn.callalin.bitauto.order;

/**
 * 订单类型，id 随订单提交
 */
public enum OrderType {
    GET_PRICE(1, "询底价"),
    GET_PRICE_SERIAL(2, "车系询底价"),
    GROUP_BUY(3, "组团买车"),
    BARGAIN(4, "帮您砍价");

    private final int id;
    private final String title;

    OrderType(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 没有这个 id 时为 GET_PRICE
     */
    public static OrderType fromId(int id) {
        for (OrderType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return GET_PRICE;
    }
}
