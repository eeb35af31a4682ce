/*
 * Asks for the car budget: twelve price-range labels map by position to the values "a" to "l".
 * Picking any of them ends the flow, since this step opens no further question.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import cn.callalin.android.qichetoutiao.lib.R;

public class BudgetGeneFragment extends GeneItemFragment {

    @Override
    public String getStatName() {
        return "购车预算";
    }

    @Override
    protected String getKey() {
        return "/user/car_info/budget";
    }

    @Override
    protected String[] getItemLabels() {
        return new String[]{"5万\n以下", "5-8\n万", "8-10\n万", "10-15\n万", "15-\n20万", "20-\n25万", "25-\n35万", "35-\n50万", "50-\n70万", "70-\n100万", "100-\n150万", "150万\n以上"};
    }

    @Override
    protected String[] getItemValues() {
        return new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l"};
    }

    @Override
    protected int getImageResId() {
        return R.drawable.toutiao__gene_img_buy_car_coast;
    }

    @Override
    protected String getTitle() {
        return getStatName();
    }

    @Override
    protected void onItemClicked(String title, int index) {
        // The chosen index is not used here; every choice finishes.
        doFinish();
    }


}
