package cn.callalin.android.core.protocol;

import android.net.Uri;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.protocol.request.ProtocolRequest;
import cn.callalin.android.core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK自带的网页协议，协议名（host/path）对应ProtocolActions里的动作：
 * <ul>
 * <li>web/open?url=&amp;title=&amp;titleBar=&amp;menu=&amp;orientation=&amp;async= 在新的网页里打开url</li>
 * <li>web/back 网页后退；web/close 关闭当前页面；web/menu 显示更多菜单；web/setting?title=&amp;boolbar=&amp;orientation= 改变当前网页的标题栏</li>
 * <li>toast?message= 提示；confirm?title=&amp;message= 确认框，callback得到"true"或"false"；log?tag=&amp;message= 写日志</li>
 * <li>phone/call?phone={"名称":"号码"}&amp;title=&amp;group=&amp;label=&amp;source= 打电话</li>
 * <li>stat/event?eventId=&amp;eventName= 统计事件</li>
 * <li>app/launch?pack= 启动应用；app/info 应用信息（只给白名单里的网页）</li>
 * <li>share/data?channel=&amp;shareData= 设置分享内容；share/channel?channel= 分享到渠道</li>
 * <li>http/get、http/post?url=&amp;params={...}&amp;header={...}&amp;timeout=秒&amp;httpId= 发请求；http/abort?httpId= 取消</li>
 * <li>clipboard/copy?text= 复制；clipboard/read 读剪贴板</li>
 * </ul>
 * 有结果的动作把结果交给callback。
 */
public final class DefaultProtocols {

    private DefaultProtocols() {
    }

    /**
     * @return 协议是否是这里的
     */
    public static boolean handle(final ProtocolRequest request) {
        Uri uri = request.imageUri;
        String path = uri.getPath() == null ? "" : uri.getPath();
        String name = uri.getHost() + path;
        if ("web/open".equals(name)) {
            ProtocolActions.openHtml5Page(request);
        } else if ("web/back".equals(name)) {
            ActivityTracker.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProtocolActions.goBack(request);
                }
            });
        } else if ("web/close".equals(name)) {
            ProtocolActions.close();
        } else if ("web/menu".equals(name)) {
            ProtocolActions.showSettingDialog();
        } else if ("web/setting".equals(name)) {
            ProtocolActions.openWebSetting(request);
        } else if ("toast".equals(name)) {
            ProtocolActions.showToast(uri.getQueryParameter("message"));
        } else if ("confirm".equals(name)) {
            ActivityTracker.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProtocolActions.showConfirmDialog(request.imageUri.getQueryParameter("title"), request);
                }
            });
        } else if ("log".equals(name)) {
            ProtocolActions.logMessage(request);
        } else if ("phone/call".equals(name)) {
            ProtocolActions.callPhone(request);
        } else if ("stat/event".equals(name)) {
            ProtocolActions.reportStatistics(request);
        } else if ("app/launch".equals(name)) {
            ProtocolActions.launchApp(uri);
        } else if ("app/info".equals(name)) {
            callback(request, ProtocolActions.getAppInfo(request));
        } else if ("share/data".equals(name)) {
            ProtocolActions.setShareData(request);
            // 分享内容留在网页上，后面的share/channel请求从网页得到它
            request.webView.protocolData.extra = request.extra;
        } else if ("share/channel".equals(name)) {
            ProtocolActions.shareToChannel(request);
        } else if ("http/get".equals(name)) {
            ProtocolActions.sendHttpRequest(uri, request, CallalinProtocolHttpClient.ProtocolHttpMethod.Get);
        } else if ("http/post".equals(name)) {
            ProtocolActions.sendHttpRequest(uri, request, CallalinProtocolHttpClient.ProtocolHttpMethod.Post);
        } else if ("http/abort".equals(name)) {
            ProtocolActions.abortHttp(uri);
        } else if ("clipboard/copy".equals(name)) {
            ProtocolActions.copyToClipboard(uri.getQueryParameter("text"));
        } else if ("clipboard/read".equals(name)) {
            callback(request, ProtocolActions.readClipboard());
        } else {
            return false;
        }
        return true;
    }

    private static void callback(ProtocolRequest request, String value) {
        try {
            JSONObject json = new JSONObject();
            ProtocolActions.putResult(json, value, true, 0, "");
            request.webView.handleCallback(request.callbackName, json.toString());
        } catch (JSONException e) {
            LogUtils.d("Protocol", e);
        }
    }
}
