/*
 * Holds a context, the target LinearLayout, a LayoutInflater made from that context and an
 * initially empty list of club objects. The constructor only stores these values and builds the
 * inflater.
 */
package cn.callalin.android.saturn.mainpages.clublist;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ClubListContainer {
    private LayoutInflater inflater;
    private Context context;
    private List<Object> clubList = new ArrayList<>();
    private LinearLayout container;

    public ClubListContainer(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;

        inflater = LayoutInflater.from(context);
    }

}
