/*
 * Gives the push module a new one-element list with a fixed tag on each call;
 * ArticleRouter.initPush installs it.
 */
package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.push.TagProvider;

import java.util.ArrayList;
import java.util.List;

final class PushTagProvider implements TagProvider {
    @Override
    public List<String> getPushTags() {
        List<String> tags = new ArrayList<>();
        tags.add("telepathy");
        return tags;
    }
}
