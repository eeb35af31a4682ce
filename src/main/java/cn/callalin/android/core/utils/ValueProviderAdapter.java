/*
 * Adapts ApiHelper.ValueProvider to UrlBuilder.ValueProvider by forwarding each getValue call to
 * the wrapped provider.
 */
package cn.callalin.android.core.utils;

import cn.callalin.android.core.api.request.UrlBuilder;

final class ValueProviderAdapter implements UrlBuilder.ValueProvider {

    final ApiHelper.ValueProvider valueProvider;


    ValueProviderAdapter(ApiHelper.ValueProvider valueProvider) {
        this.valueProvider = valueProvider;
    }


    @Override
    public String getValue() {
        return valueProvider.getValue();
    }
}
