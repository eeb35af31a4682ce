package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;

/**
 * The menu of a topic's detail page. Options (the type reported): 0 only the author's replies / all
 * replies, 1 go to a page, 2 newest / oldest first, 3 report, 4 share, 5 delete (the author's own
 * topic), 7 remove from the favourites (a favourite topic).
 */
public class TopicDetailMoreWindow extends PopupWindow {

    public interface OptionSelectedListener {
        void onOptionSelected(int type, View anchor);
    }

    private final LinearLayout root;
    private final TextView onlyAuthorView;
    private final TextView descView;
    private OptionSelectedListener optionSelectedListener;

    public TopicDetailMoreWindow(Activity activity, TopicDetailJsonData topic, boolean onlyAuthor, boolean desc) {
        super(activity);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.saturn__list_dialog_bg);
        onlyAuthorView = addOption(0, "");
        addOption(1, "翻页");
        descView = addOption(2, "");
        addOption(3, "举报");
        addOption(4, "分享");
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (topic != null && user != null && MiscUtils.isEqual(user.getCallalinId(), topic.getUserId())) {
            addOption(5, "删除");
        }
        if (topic != null && !topic.isFavorable()) {
            addOption(7, "取消收藏");
        }
        setOnlyAuthor(onlyAuthor);
        setDesc(desc);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView addOption(final int type, String text) {
        TextView option = new TextView(root.getContext());
        option.setText(text);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        option.setTextColor(root.getResources().getColor(R.color.saturn__content_text));
        option.setGravity(Gravity.CENTER_VERTICAL);
        int padding = MiscUtils.dipToPx(12);
        option.setPadding(padding * 2, padding, padding * 2, padding);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionSelectedListener != null) {
                    optionSelectedListener.onOptionSelected(type, v);
                }
            }
        });
        root.addView(option);
        return option;
    }

    public void setOptionSelectedListener(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    public void setOnlyAuthor(boolean onlyAuthor) {
        onlyAuthorView.setText(onlyAuthor ? "查看全部" : "只看楼主");
    }

    public void setDesc(boolean desc) {
        descView.setText(desc ? "正序查看" : "倒序查看");
    }
}
