/*
 * Handles taps on rows of the primary list, the one filled by type "0". The tapped serial is
 * stored on the fragment and copied into the shared result. At SERIAL depth the result goes to the
 * result callback unless the serial is in the exclude list from the arguments. At MODEL depth the
 * brand id and serial are added to the same arguments Bundle and page 2 is requested from the page
 * host.
 */
package cn.callalin.android.select.car.library.brand;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.ApSerialEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;

class SerialItemClickListener extends PinnedHeaderListView.OnSectionItemClickListener {

    final SerialSelectFragment owner;

    SerialItemClickListener(SerialSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
        // section and position are resolved through primaryAdapter, which showList attached to
        // this list when type "0" returned data.
        owner.selectedSerial = (ApSerialEntity) owner.primaryAdapter.getItem(section, position);
        // returnResult is updated before the exclusion check, so an excluded serial still ends up
        // stored there.
        owner.setSerialResult(owner.selectedSerial.getId(), owner.selectedSerial.getName(),
                owner.selectedSerial.getImgUrl(), owner.selectedSerial.getFullname());
        if (owner.selectDepth.equals(ApSelectCarParametersBuilder.SelectDepth.SERIAL)) {
            if (owner.arguments != null) {
                String mTipsMessage = ApSelectCarParametersBuilder.getTipsMessage(owner.arguments);
                ArrayList<Integer> mExcludePkSerialIds = ApSelectCarParametersBuilder.getExcludePkSerialIds(owner.arguments);
                // The check applies only when both a tips message and an exclude list exist. An
                // empty message falls back to a built-in default text, and the early return keeps
                // the callback from firing.
                if (mTipsMessage != null && mExcludePkSerialIds != null) {
                    if (mExcludePkSerialIds.contains(owner.selectedSerial.getId())) {
                        if (TextUtils.isEmpty(mTipsMessage)) mTipsMessage = "该车系是需要排除的，请选择另一个";
                        Toast.makeText(owner.getActivity(), mTipsMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            if (owner.resultCallback != null) {
                owner.resultCallback.onResult(owner.returnResult);
            }
        } else if (owner.selectDepth.equals(ApSelectCarParametersBuilder.SelectDepth.MODEL)) {
            // The brand id is added only when a brand entity was passed. The serial itself is
            // always added for the next page.
            if (owner.brand != null) {
                owner.arguments.putInt("brandId", owner.brand.getId());
            }
            owner.arguments.putSerializable("serial", owner.selectedSerial);
            if (owner.selectCallback != null) {
                owner.selectCallback.showPage(owner.arguments, 2);
            }
        }
    }

    /**
     * Section header taps do nothing.
     */
    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

    }
}
