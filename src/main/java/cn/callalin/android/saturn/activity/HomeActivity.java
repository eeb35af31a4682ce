/*
 * Home screen: inflates its layout and puts a new HomeHotFragment into the container on every
 * onCreate. Its statistics name comes from SaturnContext, not from a constant.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.contact.HomeHotFragment;

public class HomeActivity extends SaturnBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_home);

        HomeHotFragment homeHotFragment = new HomeHotFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, homeHotFragment).commit();
    }

    @Override
    public String getStatName() {
        return SaturnContext.getHomeStatName();
    }
}
