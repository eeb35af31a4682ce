/*
 * Lists comment groups, each drawn by a CommentGroupView that is filled with the group's data and
 * its position.
 */
package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.view.View;

import cn.callalin.android.saturn.api.data.user.CommentGroupJsonData;
import cn.callalin.android.saturn.topic.comment.CommentGroupView;

import java.util.HashMap;
import java.util.Map;

public class CommentGroupAdapter extends SaturnAdapter {
    /**
     * One map instance is handed to every group view this adapter creates, so whatever the views
     * store in it is shared across all rows.
     */
    private Map<String, Integer> dayNameMap;

    public CommentGroupAdapter(Context context) {
        super(context);
        this.dayNameMap = new HashMap<String, Integer>();
    }

    @Override
    protected View createView(int position) {
        return createGroupView(position);
    }

    @Override
    protected void fillView(int position, Object data, View view) {
        // Both casts assume items are comment group data and views come from createGroupView.
        bindGroupView(position, (CommentGroupJsonData) data, (CommentGroupView) view);
    }

    protected CommentGroupView createGroupView(int position) {
        CommentGroupView commentGroupView = new CommentGroupView(context);
        commentGroupView.setDayNameMap(dayNameMap);
        return commentGroupView;
    }

    protected void bindGroupView(int position, CommentGroupJsonData data, CommentGroupView groupView) {
        groupView.fillView(data, position);
    }
}
