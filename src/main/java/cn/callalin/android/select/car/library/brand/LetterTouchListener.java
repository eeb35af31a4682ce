/*
 * Scrolls the brand list to the letter touched on the side index bar.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.select.car.library.wight.ApLetterIndexBar;

class LetterTouchListener implements ApLetterIndexBar.OnTouchingLetterChangedListener {
    final BrandListFragment owner;

    LetterTouchListener(BrandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The # entry selects position 0, the very top of the list.
        if (s.equals("#")) {
            owner.lvCarTypeIndex.getRefreshableView().setSelection(0);
        } else {
            // 定位要滑动到的列表项位置
            int position = owner.carTypeAdapter.getPositionForSection(s.charAt(0));
            // A result of -1 means the adapter has no section for that letter, so the list stays
            // put; otherwise the section index plus 2 becomes the list position.
            if (position != -1) {
                owner.lvCarTypeIndex.getRefreshableView().setSelection(owner.carTypeAdapter.getSectionIdx(position) + 2);
            }
        }
    }
}
