/*
 * Holds a TableLayout, its context, an inflater and an empty item list. It fixes a column width of
 * half the current display width when constructed.
 */
package cn.callalin.android.saturn.mainpages.clublist;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.TableLayout;

import cn.callalin.android.core.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubTableContainer {
    private LayoutInflater inflater;
    private Context context;
    private List<Object> clubItems = new ArrayList<>();
    private TableLayout tableLayout;
    private int columnWidth;

    public ClubTableContainer(Context context, TableLayout tableLayout) {
        this.context = context;
        this.tableLayout = tableLayout;

        inflater = LayoutInflater.from(context);

        DisplayMetrics display = DisplayUtils.getCurrentDisplayMetrics();
        // Uses integer division, so a 1080-pixel-wide display gives 540 and a 1081-pixel display
        // also gives 540. The value is computed once, so later changes to the display width do not
        // update it.
        columnWidth = display.widthPixels / 2;
    }

}
