/*
 * URL starter for the custom-scheme open route: it parses the URL and opens the game center page
 * through PageJumpActivity.openGameCenter, discarding its JSON reply.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;

final class GamedownloadOpenHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String uri) {
        try {
            PageJumpActivity.openGameCenter(Uri.parse(uri));
            // Returns true unless parsing or the call throws.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
