/*
 * Debug settings screen. It prefills the API host and auth token, and sets a true/false spinner
 * from ActivityTracker's debug state. The right-hand button runs saveSettings and the left-hand
 * button finishes the screen. Saving requires a non-empty host field, updates ApiConfig.AUTH_TOKEN
 * only when the token field is non-empty, then finishes and shows a toast.
 */
package cn.callalin.android.saturn.activity;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.ApiConfig;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

@ContentView(resName = "saturn__temp_host")
public class TempActivity extends SaturnBaseActivity {

    @ViewById
    private NavigationBarLayout navigationBar;
    @ViewById
    private EditText hostEdit;
    @ViewById
    private EditText userEdit;
    @ViewById
    private Spinner debug;

    @AfterViews
    public void afterViews() {
        hostEdit.setText(SaturnContext.getApiHost());
        userEdit.setText(ApiConfig.AUTH_TOKEN);
        navigationBar.setTitle("设置飞机");
        // Left panel closes the screen. The right panel's listener saves, and it gets a
        // confirm-style image.
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new TempFinishListener(this));
        navigationBar.setDefaultBackImage(navigationBar.getRightPanel(), new TempActionListener(this))
                .setImageResource(R.drawable.saturn__selector_generic_ok_bg);
        debug.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{
                "true", "false"
        }));
        // Index 0 is "true" and index 1 is "false", matching the array order above.
        debug.setSelection(ActivityTracker.isDebug() ? 0 : 1);
    }

    /**
     * An empty host field stops the save with a toast and keeps the screen open.
     */
    final void saveSettings() {
        if (MiscUtils.isEmpty(hostEdit.getText().toString())) {
            ToastHelper.showToast("域名不能为空");
            return;
        }
        String auth = userEdit.getText().toString();
        // An empty token field keeps the existing token and does not clear it.
        if (MiscUtils.isNotEmpty(auth)) {
            ApiConfig.AUTH_TOKEN = auth;
        }
        finish();
        ToastHelper.showToast("设置成功");
    }

    @Override
    public String getStatName() {
        return "调试所用";
    }

}
