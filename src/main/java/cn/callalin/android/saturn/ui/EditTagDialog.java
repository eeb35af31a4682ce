package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;

/**
 * A club manager picks a new tag for a topic among the club's tags (the topic's tag chosen at
 * first); "确定" reports the pick, null when none is chosen.
 */
public class EditTagDialog extends Dialog implements TagGridView.TagSelectListener {

    public interface EditTagListener {
        void newTagSelected(ClubTagListJsonData newTag);
    }

    private ClubTagListJsonData selectedTag;
    private EditTagListener editTagListener;

    public EditTagDialog(Activity activity, long clubId, ClubTagListJsonData currentTag) {
        super(activity, R.style.Saturn__DialogTipsTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.saturn__list_dialog_bg);
        TagGridView tagGridView = new TagGridView(activity);
        tagGridView.setTagSelectListener(this);
        if (currentTag != null) {
            tagGridView.setSelectedTagId((int) currentTag.getTagId());
        }
        root.addView(tagGridView, new LinearLayout.LayoutParams(MiscUtils.dipToPx(300), MiscUtils.dipToPx(240)));
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (editTagListener != null) {
                    editTagListener.newTagSelected(selectedTag);
                }
            }
        });
        root.addView(confirm);
        setContentView(root);
        tagGridView.setTagList(clubId, null);
    }

    public void setEditTagListener(EditTagListener editTagListener) {
        this.editTagListener = editTagListener;
    }

    @Override
    public void onTagSelectChanged(ClubTagListJsonData tag, boolean isSelected) {
        selectedTag = isSelected ? tag : null;
    }
}
