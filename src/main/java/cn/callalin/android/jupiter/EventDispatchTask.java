/*
 * Runnable that feeds one event to every handler interested in its name, in registration order,
 * against the instance's shared features, then saves those features once.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.event.JupiterEvent;

class EventDispatchTask implements Runnable {
    final JupiterInstance owner;
    final JupiterEvent event;

    EventDispatchTask(JupiterInstance owner, JupiterEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        for (EventHandler l : owner.handlers) {
            if (l.interested(event.name)) {
                l.handle(event, owner.features);
            }
        }

        owner.save();
    }
}
