/*
 * Expands or collapses the fragment's detail list on each click, swapping the toggle's trailing
 * arrow icon and its "收起"/"展开" label to match the new state.
 */
package com.zenranix.jiakao.android;

import android.graphics.drawable.Drawable;
import android.view.View;

class DetailToggleClickListener implements View.OnClickListener {

    final LightVoiceFragment owner;

    DetailToggleClickListener(LightVoiceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as collapsed, so an INVISIBLE list is treated as expanded and gets
        // hidden.
        if (owner.detailList.getVisibility() == View.GONE) {
            owner.detailList.setVisibility(View.VISIBLE);
            Drawable down2 = owner.getActivity().getResources().getDrawable(R.drawable.jiakao_icon_yy_up);
            if (down2 != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon would not show at its natural size.
                down2.setBounds(0, 0, down2.getMinimumWidth(), down2.getMinimumHeight());
                owner.detailToggle.setCompoundDrawables(null, null, down2, null);
            }
            owner.detailToggle.setText("收起");
        } else {
            owner.detailList.setVisibility(View.GONE);
            Drawable down1 = owner.getActivity().getResources().getDrawable(R.drawable.jiakao_icon_yy_more);
            if (down1 != null) {
                down1.setBounds(0, 0, down1.getMinimumWidth(), down1.getMinimumHeight());
                owner.detailToggle.setCompoundDrawables(null, null, down1, null);
            }
            owner.detailToggle.setText("展开");
        }
    }
}
