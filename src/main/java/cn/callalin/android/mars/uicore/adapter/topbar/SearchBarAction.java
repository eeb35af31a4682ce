/*
 * Top bar with the image back button on the left and a search field in the title slot.
 * getTitleView inflates the search layout at 250 by 33 dp and attaches the supplied TextWatcher to
 * it.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.uicore.R;

public class SearchBarAction extends ImageBackAction {
    private TextWatcher textWatcher;
    private EditText editText;

    @Override
    public View getTitleView(View convertView, ViewGroup parent) {
        View inflate;
        if (convertView == null) {
            inflate = View.inflate(parent.getContext(), R.layout.mars__top_bar_location_search, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    MiscUtils.dipToPx(250),
                    MiscUtils.dipToPx(33));
            inflate.setLayoutParams(params);
        } else {
            inflate = convertView;
        }
        // The inflated layout's root must be an EditText; the reference is kept in a field.
        editText = (EditText) inflate;
        if (textWatcher != null) {
            // Removing the watcher first keeps a single copy of it when the same view is passed
            // back for reuse.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
        }
        return inflate;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Takes effect the next time getTitleView runs.
        this.textWatcher = textWatcher;
    }
}
