/*
 * First question of the flow, asking about driving experience with six choices keyed "a" to "f".
 * Any choice moves on to the buying-stage question.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import cn.callalin.android.qichetoutiao.lib.R;

public class DrivingAgeGeneFragment extends GeneItemFragment {

    @Override
    public String getStatName() {
        return "实际驾龄";
    }

    @Override
    protected String getKey() {
        return "driving_age";
    }

    @Override
    protected String[] getItemLabels() {
        return new String[]{"未开\n过车", "半年", "1年", "2年", "3年", "3年\n以上"};
    }

    @Override
    protected String[] getItemValues() {
        return new String[]{"a", "b", "c", "d", "e", "f"};
    }

    @Override
    protected int getImageResId() {
        return R.drawable.toutiao__gene_img_drving_age;
    }

    @Override
    protected String getTitle() {
        return getStatName();
    }

    @Override
    protected void onItemClicked(String title, int index) {
        // The index is not used; all six choices lead to the same next step.
        openFragment(new BuyStageGeneFragment());
    }
}
