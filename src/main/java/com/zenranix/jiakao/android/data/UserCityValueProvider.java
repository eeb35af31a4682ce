/*
 * Supplies the user's city code to ApiHelper, or an empty string when the application has no user
 * settings.
 */
package com.zenranix.jiakao.android.data;

import cn.callalin.android.core.utils.ApiHelper;

class UserCityValueProvider implements ApiHelper.ValueProvider {
    final MyApplication application;

    UserCityValueProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public String getValue() {
        return application.userSetting != null ? application.userSetting.getCityCode() : "";
    }
}
