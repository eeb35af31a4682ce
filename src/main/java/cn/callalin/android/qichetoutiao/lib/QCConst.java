package cn.callalin.android.qichetoutiao.lib;

/**
 * Constants of the news module.
 */
public class QCConst {
    /** Positions in the user's channel list that can't be removed or moved (the first two). */
    public static final int[] FIXED_POSITIONS = new int[]{0, 1};
}
