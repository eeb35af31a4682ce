package cn.callalin.bitauto.order;

/**
 * 询价/下单从哪里进入，随订单提交
 */
public enum OrderEntrance {
    CarSerial_Bottom("车系底部"),
    CarType_Bottom("车型底部"),
    HotCarList("热销列表");

    private final String name;

    OrderEntrance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
