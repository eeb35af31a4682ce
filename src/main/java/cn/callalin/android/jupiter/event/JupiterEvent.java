package cn.callalin.android.jupiter.event;

/**
 * Something the user did, named by its path (e.g. /event/yiche/ask_price). The name must be in the
 * instance's EventRegistry.
 */
public class JupiterEvent {

    public final String name;

    protected JupiterEvent(String name) {
        this.name = name;
    }
}
