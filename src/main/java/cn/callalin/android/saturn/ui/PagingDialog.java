package cn.callalin.android.saturn.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ScrollView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * Picks a page of a topic's replies: one button per page, the current one marked.
 */
public class PagingDialog extends Dialog {

    public interface PageChangedListener {
        void onPageChanged(int page);
    }

    private final GridLayout grid;
    private PageChangedListener pageChangedListener;

    public PagingDialog(Context context) {
        super(context, R.style.Saturn__DialogTipsTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        grid = new GridLayout(context);
        grid.setColumnCount(5);
        int padding = MiscUtils.dipToPx(10);
        grid.setPadding(padding, padding, padding, padding);
        grid.setBackgroundResource(R.drawable.saturn__list_dialog_bg);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(grid);
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
    }

    public void setPageChangedListener(PageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    /**
     * Shows pages 1 to pageCount (at least 1), the current page selected.
     */
    public void showDialog(int pageCount, int currentPage) {
        grid.removeAllViews();
        for (int page = 1; page <= Math.max(pageCount, 1); page++) {
            final int target = page;
            Button button = new Button(getContext());
            button.setText(String.valueOf(page));
            button.setSelected(page == currentPage);
            button.setEnabled(page != currentPage);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (pageChangedListener != null) {
                        pageChangedListener.onPageChanged(target);
                    }
                }
            });
            grid.addView(button);
        }
        show();
    }
}
