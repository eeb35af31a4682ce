/*
 * Forwards each size change of this linear layout to one optional listener, after the base class
 * has handled it.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.MiscUtils;

public class ResizeLinearLayout extends LinearLayout {

    private SoftListener softListener;
    /**
     * Holds 100 dp converted to pixels, computed once when the class is initialized.
     */
    public static final int FUCK = MiscUtils.dipToPx(100);

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // With no listener set, the size change is only handled by the base class.
        if (softListener != null) {
            softListener.onSizeChanged(w, h, oldW, oldH);
        }
    }

    public void setSoftListener(SoftListener softListener) {
        this.softListener = softListener;
    }

    public interface SoftListener {
        void onSizeChanged(int w, int h, int oldW, int oldH);
    }

}
