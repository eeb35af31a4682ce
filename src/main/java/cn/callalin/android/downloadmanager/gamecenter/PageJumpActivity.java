/*
 * Connects in-page protocol calls and URL routes to the game center screens, the download screen
 * and install-state lookups. The starters and protocol handlers in this package are only reachable
 * once the two register methods have run, and those handlers then call the static helpers here.
 * Each JSON helper builds its reply with ProtocolActions.putResult and returns it as a string. On
 * an exception it falls back to a failure reply, and to an empty string if even that fails. The
 * activity itself just forwards an incoming baseURL extra to the application's UrlHandler and
 * closes.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.activity.UrlHandlerProvider;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.protocol.ProtocolActions;
import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;
import cn.callalin.android.downloadmanager.gamecenter.util.AppLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageJumpActivity extends CallalinActivity {

    /**
     * When opened with extras, it routes the baseURL extra through the application's UrlHandler.
     * The cast requires the Application to implement UrlHandlerProvider, otherwise it throws
     * ClassCastException.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent().getExtras() != null) {
            String baseURL = getIntent().getExtras().getString("baseURL");
            UrlHandler urlHandler = ((UrlHandlerProvider) getApplication()).getUrlHandler();
            urlHandler.handleUrl(baseURL);
        }
        // Finishes whether or not extras were present, so the activity does not remain after
        // dispatch.
        finish();
    }

    @Override
    public String getStatName() {
        return "页面跳转";
    }

    /**
     * Maps two custom-scheme routes and two http routes to starters. Each open route leads to
     * openGameCenter and each open_detail route to openGameDetail, so both prefixes behave alike.
     */
    public static void register(CallalinApplication application) {
        UrlHandler urlHandler = application.getUrlHandler();
        urlHandler.registerStarter("mc-gamedownload://gamedownload/open", new GamedownloadOpenHandler());
        urlHandler.registerStarter("mc-gamedownload://gamedownload/open_detail", new GamedownloadOpenDetailHandler());
        urlHandler.registerStarter("http://game.nav.callalin.cn/center/open", new NavCenterOpenHandler());
        urlHandler.registerStarter("http://game.nav.callalin.cn/center/open_detail", new NavCenterOpenDetailHandler());
    }

    /**
     * Registers five protocol keys. The check, install, open and open_detail keys each call the
     * matching helper below, while enterin adds the calling page to GameDownloadManager. An
     * exception is printed and skips any registrations after it.
     */
    public static void registerCallalinProtocol() {
        try {
            ProtocolRegistry.register("gamedownload/check", new CheckAppProtocolHandler());
            ProtocolRegistry.register("gamedownload/install", new InstallAppProtocolHandler());
            ProtocolRegistry.register("gamedownload/open", new OpenGameCenterProtocolHandler());
            ProtocolRegistry.register("gamedownload/open_detail", new OpenGameDetailProtocolHandler());
            ProtocolRegistry.register("gamedownload/enterin", new EnterGameCenterProtocolHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers a check request. It reads the gameIds query parameter, URL-decodes it as UTF-8,
     * parses it as a JSON array of gameId and packageName objects, and asks GameDownloadManager
     * for each pair's install state. For gameIds=[{"gameId":7,"packageName":"a.b"}] the status
     * list is [{"gameId":7,"status":s}], where s is what queryInstallStateByPackage returns.
     * Malformed JSON lands in the inner catch and yields a failure reply with an empty array.
     */
    static String handleCheckAppUri(Uri uri) {
        String result = "";
        try {
            JSONObject resultJson = new JSONObject();
            try {
                List<GameAppInfo> packages = new ArrayList<>();
                String pkgs = MiscUtils.urlDecode(uri.getQueryParameter("gameIds"), "UTF-8");

                buildPackageList(packages, pkgs);
                JSONArray statusList = new JSONArray();

                for (int i = 0; i < packages.size(); i++) {
                    GameAppInfo appInfo = packages.get(i);
                    if (appInfo != null) {
                        Long gameId = appInfo.gameId;
                        JSONObject statusInfo = new JSONObject();
                        int status = GameDownloadManager.getInstance().queryInstallStateByPackage(gameId, appInfo.packageName);
                        statusInfo.put("gameId", gameId);
                        statusInfo.put("status", status);
                        statusList.put(statusInfo);
                    }
                }

                ProtocolActions.putResult(resultJson, statusList, true, 0, "");
            } catch (Exception e) {
                ProtocolActions.putResult(resultJson, new JSONArray(), false, 0, "check error");
                e.printStackTrace();
            }
            result = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts HTML5WebView2 on the bundled game center page from the activity ActivityTracker
     * reports as current. Success is reported once startActivity returns. Any exception while
     * building the intent or starting it yields the failure reply instead.
     */
    static String openGameCenter(Uri uri) {
        String result = "";
        try {
            JSONObject resultJson = new JSONObject();
            try {
                String url = "file:///android_asset/web/index.html?mc-web-hardware=false";
                Intent intent = new Intent(ActivityTracker.getCurrentActivity(), HTML5WebView2.class);
                intent.putExtra("baseURL", url);
                intent.putExtra("useHashConnectParams", false);
                intent.putExtra("defaultTitle", "游戏中心");
                intent.putExtra("hideRightButton", true);
                intent.putExtra("showProgress", true);

                ActivityTracker.getCurrentActivity().startActivity(intent);
                ProtocolActions.putResult(resultJson, new JSONObject(), true, 0, "");
            } catch (Exception e) {
                ProtocolActions.putResult(resultJson, new JSONObject(), false, 0, "open gamecenter error");
                e.printStackTrace();
            }
            result = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same launch as openGameCenter, but the page URL also selects the detail view and carries the
     * id query parameter unescaped. For id=42 the URL ends in &id=42; with no id parameter, string
     * concatenation appends the text null.
     */
    static String openGameDetail(Uri uri) {
        String result = "";
        try {
            JSONObject resultJson = new JSONObject();
            try {
                String gameId = uri.getQueryParameter("id");

                String url = "file:///android_asset/web/index.html?mc-web-hardware=false&view=game&module=detail&enterin=true&id=" + gameId;
                Intent intent = new Intent(ActivityTracker.getCurrentActivity(), HTML5WebView2.class);
                intent.putExtra("baseURL", url);
                intent.putExtra("useHashConnectParams", false);
                intent.putExtra("defaultTitle", "游戏中心");
                intent.putExtra("hideRightButton", true);
                intent.putExtra("showProgress", true);

                ActivityTracker.getCurrentActivity().startActivity(intent);
                ProtocolActions.putResult(resultJson, new JSONObject(), true, 0, "");
            } catch (Exception e) {
                ProtocolActions.putResult(resultJson, new JSONObject(), false, 0, "open gamecenter detail error");
                e.printStackTrace();
            }
            result = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Acts on the install state of the gameId query parameter. States 0 and 1 open
     * GameDownloadActivity with the title, url and iconUrl parameters, state 2 opens it with
     * autoInstall set, and state 3 launches the installed app. Any other state starts nothing, yet
     * the reply still reports success; only an exception produces the install error reply.
     */
    static String installApp(Uri uri) {
        String result = "";
        try {
            JSONObject resultJson = new JSONObject();
            try {
                // A missing or non-numeric gameId is logged and left at 0, so the state lookup
                // below runs for id 0 instead of failing the request.
                long gameId = 0;
                try {
                    gameId = Long.parseLong(uri.getQueryParameter("gameId"));
                } catch (Exception e) {
                    LogUtils.d("Download_GameCenter", "handleInstallAppUri gameId invalid!");
                }
                String gameName = uri.getQueryParameter("title");
                String downloadUrl = uri.getQueryParameter("url");
                String iconUrl = uri.getQueryParameter("iconUrl");
                String packageName = uri.getQueryParameter("packageName");
                int status = GameDownloadManager.getInstance().queryInstallState(gameId);

                switch (status) {
                    case 0:
                    case 1:
                        Intent intent = new Intent(ActivityTracker.getCurrentActivity(), GameDownloadActivity.class);
                        intent.putExtra("gameId", gameId);
                        intent.putExtra("title", gameName);
                        intent.putExtra("url", downloadUrl);
                        intent.putExtra("iconUrl", iconUrl);
                        ActivityTracker.getCurrentActivity().startActivity(intent);
                        break;
                    case 2:
                        Intent intent2 = new Intent(ActivityTracker.getCurrentActivity(), GameDownloadActivity.class);
                        intent2.putExtra("gameId", gameId);
                        intent2.putExtra("title", gameName);
                        intent2.putExtra("url", downloadUrl);
                        intent2.putExtra("iconUrl", iconUrl);
                        intent2.putExtra("autoInstall", true);
                        ActivityTracker.getCurrentActivity().startActivity(intent2);
                        break;
                    case 3:
                        // Prefers the package name stored with this game's download task. If there
                        // is no task, or opening that package returns false, it falls back to the
                        // packageName query parameter.
                        TaskEntity taskEntity = GameDownloadDb.getInstance().getTaskByGameId(gameId);
                        if (taskEntity != null) {
                            if (AppLauncher.openApp(ActivityTracker.getCurrentActivity(), taskEntity.getPackageName())) {
                            } else {
                                AppLauncher.openApp(ActivityTracker.getCurrentActivity(), packageName);
                            }
                        } else {
                            AppLauncher.openApp(ActivityTracker.getCurrentActivity(), packageName);
                        }
                        break;
                }
                ProtocolActions.putResult(resultJson, new JSONObject(), true, 0, "");

            } catch (Exception e) {
                ProtocolActions.putResult(resultJson, new JSONObject(), false, 0, "install error");
                e.printStackTrace();
            }
            result = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses content as a JSON array and appends one GameAppInfo per element. getJSONObject throws
     * JSONException when an element is not an object, and the caller turns that into its failure
     * reply. Missing fields default through optLong to 0 and through optString to an empty string.
     */
    private static void buildPackageList(List<GameAppInfo> packages, String content) throws JSONException {
        JSONArray jsonArray = new JSONArray(content);
        int arrayLength = jsonArray.length();
        for (int i = 0; i < arrayLength; i++) {
            GameAppInfo appInfo = new GameAppInfo();
            JSONObject packageInfo = jsonArray.getJSONObject(i);
            appInfo.gameId = packageInfo.optLong("gameId");
            appInfo.packageName = packageInfo.optString("packageName");
            packages.add(appInfo);
        }
    }

    /**
     * Returns the status for one game id, looked up by id alone through queryInstallState rather
     * than by package. The reply has the same shape as handleCheckAppUri's, a one-element status
     * list: gameId 7 gives [{"gameId":7,"status":s}].
     */
    public static String checkAppStatusByGameId(long gameId) {
        String result = "";
        try {
            JSONObject resultJson = new JSONObject();
            try {
                List<GameAppInfo> packages = new ArrayList<>();
                GameAppInfo appInfo = new GameAppInfo();
                appInfo.gameId = gameId;
                packages.add(appInfo);
                JSONArray statusList = new JSONArray();

                for (int i = 0; i < packages.size(); i++) {
                    GameAppInfo appInfo2 = packages.get(i);
                    if (appInfo2 != null) {
                        Long gameId2 = appInfo2.gameId;
                        JSONObject statusInfo = new JSONObject();
                        int status = GameDownloadManager.getInstance().queryInstallState(gameId2);
                        statusInfo.put("gameId", gameId2);
                        statusInfo.put("status", status);
                        statusList.put(statusInfo);
                    }
                }
                ProtocolActions.putResult(resultJson, statusList, true, 0, "");
            } catch (Exception e) {
                ProtocolActions.putResult(resultJson, new JSONArray(), false, 0, "handleCheckAppStatusByGameId error");
                e.printStackTrace();
            }
            result = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a status-list reply that pairs every given id with the caller's status value; it
     * neither queries nor stores any state. For ids [3, 5] and status 2 the list is
     * [{"gameId":3,"status":2},{"gameId":5,"status":2}].
     */
    public static String setAppStatusByGameIds(List<Long> gameIdList, int status) {
        String result = "";
        try {
            JSONObject resultJson = new JSONObject();
            try {
                List<GameAppInfo> packages = new ArrayList<>();
                for (Long gameId : gameIdList) {
                    GameAppInfo appInfo = new GameAppInfo();
                    // Unboxing a null element throws NullPointerException, as does iterating a
                    // null list, and either ends in the failure reply.
                    appInfo.gameId = gameId;
                    packages.add(appInfo);
                }
                JSONArray statusList = new JSONArray();

                for (int i = 0; i < packages.size(); i++) {
                    GameAppInfo appInfo2 = packages.get(i);
                    if (appInfo2 != null) {
                        Long gameId2 = appInfo2.gameId;
                        JSONObject statusInfo = new JSONObject();
                        statusInfo.put("gameId", gameId2);
                        statusInfo.put("status", status);
                        statusList.put(statusInfo);
                    }
                }
                ProtocolActions.putResult(resultJson, statusList, true, 0, "");
            } catch (Exception e) {
                ProtocolActions.putResult(resultJson, new JSONArray(), false, 0, "handleSetAppStatusByGameIds error");
                e.printStackTrace();
            }
            result = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holds one gameId and packageName pair; packageName stays null when the object is built from
     * an id alone.
     */
    private static class GameAppInfo {
        public long gameId;
        public String packageName;
    }
}
