package cn.callalin.bitauto;

/**
 * 组团买车：与询底价同样留下联系方式，订单类型为组团
 */
public class GroupBuyActivity extends GetRealPriceActivity {
    @Override
    public String getStatName() {
        return "组团买车";
    }
}
