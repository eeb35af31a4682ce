/*
 * Supplies the constant "1.0" as the value JupiterManager registers for the "_j" request key.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.core.utils.ApiHelper;

class ProtocolVersionProvider implements ApiHelper.ValueProvider {
    final JupiterManager manager;

    ProtocolVersionProvider(JupiterManager manager) {
        this.manager = manager;
    }

    @Override
    public String getValue() {
        return "1.0";
    }
}
