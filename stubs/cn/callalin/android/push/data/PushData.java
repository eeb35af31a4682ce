/*
 * Stand-in for the maker's push SDK (cn.callalin.android.push), which can't be had: a push service that
 * delivers no pushes. It registers at once on doInit() (telling the app with the local broadcast
 * __action_mi_push_registered), keeps the tags that the app sets and that its TagProvider gives, and keeps
 * the push options; nothing reaches a server, so no push ever arrives.
 */
package cn.callalin.android.push.data;

import java.io.Serializable;

/**
 * One push as the app receives it (extra __extra__push_data__ of the action cn.callalin.android.push.OPEN):
 * the action that opening it shows.
 */
public class PushData implements Serializable {
    private String showAction;

    public String getShowAction() {
        return showAction;
    }

    public void setShowAction(String showAction) {
        this.showAction = showAction;
    }
}
