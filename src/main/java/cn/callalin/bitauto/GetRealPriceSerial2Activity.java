package cn.callalin.bitauto;

/**
 * 车系询底价：不指定车型，经销商按车系报价
 */
public class GetRealPriceSerial2Activity extends GetRealPriceActivity {
    @Override
    public String getStatName() {
        return "车系询底价";
    }
}
