/*
 * Browser activity that only adds the name it reports for statistics.
 */
package cn.callalin.android.saturn.activity;

public class GeneralBrowserActivity extends SaturnBaseActivity {

    @Override
    public String getStatName() {
        return "通用浏览器";
    }
}
