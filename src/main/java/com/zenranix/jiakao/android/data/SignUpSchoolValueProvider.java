/*
 * Supplies the user's school id to ApiHelper as text, so 0 becomes "0"; without user settings it
 * returns an empty string.
 */
package com.zenranix.jiakao.android.data;

import cn.callalin.android.core.utils.ApiHelper;

class SignUpSchoolValueProvider implements ApiHelper.ValueProvider {
    final MyApplication application;

    SignUpSchoolValueProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public String getValue() {
        return application.userSetting != null ? String.valueOf(application.userSetting.getSchoolId()) : "";
    }
}
