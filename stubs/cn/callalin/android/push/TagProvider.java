/*
 * Stand-in for the maker's push SDK (cn.callalin.android.push), which can't be had: a push service that
 * delivers no pushes. It registers at once on doInit() (telling the app with the local broadcast
 * __action_mi_push_registered), keeps the tags that the app sets and that its TagProvider gives, and keeps
 * the push options; nothing reaches a server, so no push ever arrives.
 */
package cn.callalin.android.push;

import java.util.List;

/**
 * Gives the tags that the app wants on the push service; asked when the service registers and when the
 * provider is set.
 */
public interface TagProvider {
    List<String> getPushTags();
}
