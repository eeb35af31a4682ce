package cn.callalin.android.moon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.moon.entity.resource.AppResource;

/**
 * A recommendation shown as a dialog: the app, the strategy that shows it and that strategy's
 * resource.
 */
public abstract class ShowDialog extends Dialog {

    protected App app;
    protected AppStrategy appStrategy;
    protected AppResource appResource;

    public ShowDialog(Context context) {
        this(context, null, null);
    }

    public ShowDialog(Context context, App app, AppStrategy appStrategy) {
        super(context);
        init(app, appStrategy);
    }

    public ShowDialog(Context context, int theme) {
        this(context, theme, null, null);
    }

    public ShowDialog(Context context, int theme, App app, AppStrategy appStrategy) {
        super(context, theme);
        init(app, appStrategy);
    }

    private void init(App app, AppStrategy appStrategy) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.app = app;
        this.appStrategy = appStrategy;
        this.appResource = appStrategy == null ? null : appStrategy.getAppResource();
    }

    /**
     * Whether the resource is one this dialog can show (and keeps it, cast, for showing).
     */
    public abstract boolean checkAppResourceValid();
}
