package cn.callalin.bitauto;

import cn.callalin.bitauto.order.OrderType;

/**
 * 帮您砍价：从车系页或车型页进入（serialId、carId、entrancePage），留下联系方式，订单类型为砍价
 */
public class BargainActivity extends GetRealPriceActivity {

    public enum EntrancePage {
        Serial, Car
    }

    @Override
    void readExtras() {
        super.readExtras();
        orderType = OrderType.BARGAIN;
    }

    @Override
    public String getStatName() {
        EntrancePage page = (EntrancePage) getIntent().getSerializableExtra("entrancePage");
        return page == EntrancePage.Car ? "车型-帮您砍价" : "车系-帮您砍价";
    }
}
