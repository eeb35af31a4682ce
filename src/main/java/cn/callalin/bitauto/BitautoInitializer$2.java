package cn.callalin.bitauto;

import cn.callalin.android.core.utils.ApiHelper;

final class BitautoInitializer$2 implements ApiHelper.ValueProvider {
    BitautoInitializer$2() {
    }

    @Override
    public String getValue() {
        // Read on each call, so later changes to INTERFACE_VERSION are picked up.
        return Constant.instance().INTERFACE_VERSION;
    }
}
