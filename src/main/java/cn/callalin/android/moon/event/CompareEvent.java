package cn.callalin.android.moon.event;

import cn.callalin.android.moon.entity.AppStrategy;

/**
 * A value of the app (e.g. an exam score) compared with the strategy's value: the strategy holds
 * when value compares to it as compareType says (COMPARE_EQUAL, COMPARE_LESS, COMPARE_GREATER_OR_EQUAL).
 */
public class CompareEvent extends MoonEvent {

    public static final int COMPARE_EQUAL = 0;
    public static final int COMPARE_LESS = 1;
    public static final int COMPARE_GREATER_OR_EQUAL = 2;

    private final int value;
    private final int compareType;

    public CompareEvent(String eventName, int value, int compareType) {
        super(eventName);
        this.value = value;
        this.compareType = compareType;
    }

    @Override
    public boolean matches(AppStrategy strategy) {
        if (!super.matches(strategy)) {
            return false;
        }
        switch (compareType) {
            case COMPARE_EQUAL:
                return value == strategy.getEventValue();
            case COMPARE_LESS:
                return value < strategy.getEventValue();
            case COMPARE_GREATER_OR_EQUAL:
                return value >= strategy.getEventValue();
            default:
                return false;
        }
    }
}
