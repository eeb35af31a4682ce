/*
 * Asks about purchase timing with six choices keyed "a" to "f". The last choice ends the flow, and
 * every other one moves on to the budget question.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import cn.callalin.android.qichetoutiao.lib.R;

public class PlanGeneFragment extends GeneItemFragment {

    @Override
    public String getStatName() {
        return "购车计划";
    }

    @Override
    protected String getKey() {
        return "plan_of_buying_car";
    }

    @Override
    protected String[] getItemLabels() {
        return new String[]{"1个\n月内", "3个\n月内", "6个\n月内", "1年内", "2年内", "暂不\n考虑"};
    }

    @Override
    protected String[] getItemValues() {
        return new String[]{"a", "b", "c", "d", "e", "f"};
    }

    @Override
    protected int getImageResId() {
        return R.drawable.toutiao__gene_img_buy_planning;
    }

    @Override
    protected String getTitle() {
        return getStatName();
    }

    @Override
    protected void onItemClicked(String title, int index) {
        // Index 5 is the last label, so that choice skips the budget question.
        if (index == 5) {
            doFinish();
        } else {
            openFragment(new BudgetGeneFragment());
        }
    }


}
