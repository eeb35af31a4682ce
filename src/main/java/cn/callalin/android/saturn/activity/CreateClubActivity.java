/*
 * Supplies a fixed label as this screen's name for statistics.
 */
package cn.callalin.android.saturn.activity;

public class CreateClubActivity extends SaturnBaseActivity {

    @Override
    public String getStatName() {
        return "创建车友会";
    }
}
