package cn.callalin.bitauto;

import cn.callalin.android.core.utils.ApiHelper;

final class BitautoInitializer$3 implements ApiHelper.ValueProvider {
    BitautoInitializer$3() {
    }

    @Override
    public String getValue() {
        // Read on each call, so later changes to BITAUTO_VERSION are picked up.
        return Constant.instance().BITAUTO_VERSION;
    }
}
