/*
 * Asks what stage of buying a car the user is at, and its three choices branch the flow. They lead
 * to the purchase-plan question, to a car picker, or straight to the end. A car chosen in the
 * picker is saved under "carSerialId" before finishing.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.select.car.library.ApSelectCarBrandActivity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.SelectCarConstants;

public class BuyStageGeneFragment extends GeneItemFragment {

    @Override
    public String getStatName() {
        return "购车阶段";
    }

    @Override
    protected String getKey() {
        return "/user/car_info/has_car";
    }

    @Override
    protected String[] getItemLabels() {
        return new String[]{"准备\n购车", "已经\n购车", "暂不\n考虑",};
    }

    @Override
    protected String[] getItemValues() {
        return new String[]{"a", "b", "c"};
    }

    @Override
    protected int getImageResId() {
        return R.drawable.toutiao__gene_img_state;
    }

    @Override
    protected String getTitle() {
        return getStatName();
    }

    @Override
    protected void onItemClicked(String title, int index) {
        // The index follows the order of getItemLabels, so 0 is the first label, 1 the second and
        // 2 the third.
        if (index == 0) {
            openFragment(new PlanGeneFragment());
        } else if (index == 1) {
            openCarSelector();
        } else if (index == 2) {
            doFinish();
        }
    }

    private void openCarSelector() {
        // Shared picker state is reset before launch, and the select depth asks the picker to stop
        // at the serial level.
        SelectCarConstants.reset();
        ApSelectCarParametersBuilder builder = new ApSelectCarParametersBuilder();
        Bundle extras = builder.setSelectDepth(ApSelectCarParametersBuilder.SelectDepth.SERIAL).build();
        Intent intent = new Intent(getActivity(), ApSelectCarBrandActivity.class);
        intent.putExtras(extras);
        // 2015 is the request code that onActivityResult matches.
        startActivityForResult(intent, 2015);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2015 && resultCode == Activity.RESULT_OK) {
            //结果返回
            if (data != null) {
                ApReturnedResultItem item = data.getParcelableExtra("returnResult");
                // The saved value joins the serial id and the brand name with a dash; serial 35
                // gives "35-" followed by the brand name. A cancelled result or a missing intent
                // leaves the flow on this screen.
                onItemSelected("carSerialId", item.getSerialId() + "-" + item.getBrandName(), 1);

                doFinish();
            }
        }
    }


}
