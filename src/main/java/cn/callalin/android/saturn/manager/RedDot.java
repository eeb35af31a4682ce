package cn.callalin.android.saturn.manager;

/**
 * A red dot: its kind and how many new things it stands for (none when 0).
 */
public class RedDot {
    private final RedDotType type;
    private final int count;

    public RedDot(RedDotType type, int count) {
        this.type = type;
        this.count = count;
    }

    public RedDotType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
