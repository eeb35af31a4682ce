/*
 * Lists followed users as FollowUserItemView rows, updating each with its user data and the page
 * name given at construction.
 */
package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.ui.FollowUserItemView;

public class FollowUserAdapter extends SaturnAdapter {
    /**
     * Handed to every row on each bind, along with that row's data.
     */
    private final String pageName;

    public FollowUserAdapter(Context context, ListView listView, String pageName) {
        super(context);
        this.pageName = pageName;
    }

    @Override
    protected View createView(int position) {
        return createFollowUserView(position);
    }

    @Override
    protected void fillView(int position, Object data, View view) {
        // The view cast assumes the view was made by createFollowUserView.
        bindFollowUserView(position, (FollowUserJsonData) data, (FollowUserItemView) view);
    }

    protected FollowUserItemView createFollowUserView(int position) {
        // Rows start empty; all content comes from the bind step.
        return new FollowUserItemView(context);
    }

    protected void bindFollowUserView(int position, FollowUserJsonData data, FollowUserItemView view) {
        view.update(data, pageName);
    }
}
