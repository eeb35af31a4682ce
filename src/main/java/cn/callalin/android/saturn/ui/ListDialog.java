package cn.callalin.android.saturn.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

import java.util.List;

/**
 * A dialog listing choices, each in its own colour; a tap reports the choice's index and closes it.
 */
public class ListDialog extends Dialog {

    /**
     * One choice: its text and the colour resource of the text.
     */
    public static class ItemData {
        private final String text;
        private final int colorRes;

        public ItemData(String text, int colorRes) {
            this.text = text;
            this.colorRes = colorRes;
        }

        public String getText() {
            return text;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    public interface ItemClickListener {
        void onItemClicked(int which);
    }

    private ItemClickListener itemClickListener;

    public ListDialog(Context context, List<ItemData> items) {
        super(context, R.style.Saturn__DialogTipsTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.saturn__list_dialog_bg);
        for (int i = 0; i < items.size(); i++) {
            final int which = i;
            TextView textView = new TextView(context);
            textView.setText(items.get(i).getText());
            textView.setTextColor(context.getResources().getColor(items.get(i).getColorRes()));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            int padding = MiscUtils.dipToPx(14);
            textView.setPadding(padding, padding, padding, padding);
            textView.setMinWidth(MiscUtils.dipToPx(240));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(which);
                    }
                }
            });
            root.addView(textView);
        }
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
